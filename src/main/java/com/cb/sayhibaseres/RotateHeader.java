/*
 * Pull-to-refresh header for the SmartRefreshLayout API that shows only a spinning progress
 * drawable over a round background, centered in a view at least 40dp tall. It ignores drag
 * progress and state changes. The layout keeps it fixed in front of the content, and when
 * refreshing ends it clears the spinner's animation and asks for no closing delay.
 */
package com.cb.sayhibaseres;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;

import utils.ColorResolver;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class RotateHeader extends RelativeLayout implements RefreshHeader {
    public ProgressBar progressBar;

    public RotateHeader(Context context) {
        this(context, null);
    }

    public RotateHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here.
     */
    public RotateHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setMinimumHeight(ColorResolver.dp2px(context, 40));
        progressBar = new ProgressBar(context);
        // The indeterminate drawable is replaced by loading_anim, which supplies the spinning.
        progressBar.setIndeterminateDrawable(AppCompatResources.getDrawable(context, R.drawable.loading_anim));
        // The MATCH_PARENT and WRAP_CONTENT values are overwritten right after with a fixed 24dp
        // square.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.width = ColorResolver.dp2px(context, 24);
        lp.height = ColorResolver.dp2px(context, 24);
        lp.addRule(CENTER_IN_PARENT);
        setTop(ColorResolver.dp2px(context, 12));
        View progressBg = new View(context);
        progressBg.setBackgroundResource(R.drawable.shape_refresh_bg);
        // The 44dp background is added before the 24dp spinner, so it is drawn behind it and shows
        // a ring (44 - 24) / 2 = 10dp wide around it.
        LayoutParams progressBgParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        progressBgParam.width = ColorResolver.dp2px(context, 44);
        progressBgParam.height = ColorResolver.dp2px(context, 44);
        progressBgParam.addRule(CENTER_IN_PARENT);
        addView(progressBg, progressBgParam);
        addView(progressBar, lp);
    }

    /**
     * The drag and state callbacks are left empty because the spinner animates on its own,
     * regardless of offset.
     */
    @Override
    public final void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public final void onHorizontalDrag(float percent, int offset, int height) {
    }

    @Override
    public final void onReleased(@NonNull RefreshLayout layout, int refreshHeight, int height) {

    }

    @Override
    public final void onStartAnimator(@NonNull RefreshLayout layout, int refreshHeight, int height) {
    }

    @Override
    public final void onMoving(boolean isDragging, float percent, int offset, int refreshHeight, int height) {

    }

    @Override
    public final void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // FixedFront keeps the header in a fixed place in front of the content instead of moving
        // with the drag.
        return SpinnerStyle.FixedFront;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public final int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Returning 0 asks the layout to wait no extra milliseconds before closing the header.
        progressBar.clearAnimation();
        return 0;
    }

    @Override
    public final boolean isSupportHorizontalDrag() {
        // Horizontal drag is declined, so onHorizontalDrag has nothing to handle.
        return false;
    }

    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        // Declines automatic opening for every duration and rate.
        return false;
    }
}
