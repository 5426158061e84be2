/*
 * Status view combining an image, a notice message and a retry text, usable from code or XML
 * through any of its three constructors. Each constructor inflates multi_view_layout into this
 * view and binds the three children. Taps on the retry text are forwarded to the OnRetryListener,
 * if one is set.
 */
package com.cb.sayhibaseres;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MultipleView extends RelativeLayout {
    public TextView refreshText;
    public ImageView imageView;
    public TextView noticeText;
    public OnRetryListener listener;


    public MultipleView(Context context) {
        super(context);
        initLayout(context);
    }

    public MultipleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public MultipleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    /**
     * Passing true hides the retry text, and passing false shows it.
     */
    public final void setRefreshVisible(boolean hasBtn) {
        if (hasBtn) {
            refreshText.setVisibility(GONE);
        } else {
            refreshText.setVisibility(VISIBLE);
        }
    }

    public final void initLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.multi_view_layout, this, true);
        refreshText = findViewById(R.id.tv_refresh);
        // The listener is read at click time, so setListener may be called after inflation.
        refreshText.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRetry();
            }
        });
        imageView = findViewById(R.id.image);
        noticeText = findViewById(R.id.noticeText);
    }

    /**
     * Sets the resource as the view's background, not its image source.
     */
    public void setImageViewResource(int resource) {
        if (imageView != null) {
            imageView.setBackgroundResource(resource);
        }
    }

    public void setNoticeText(String noticeTextString) {
        if (noticeText != null) {
            noticeText.setText(noticeTextString);
        }
    }

    /**
     * Takes a string resource id instead of text.
     */
    public void setNoticeText(int noticeTextString) {
        if (noticeText != null) {
            noticeText.setText(noticeTextString);
        }
    }

    public interface OnRetryListener {
        void onRetry();
    }

    public OnRetryListener getListener() {
        return listener;
    }

    public void setListener(OnRetryListener listener) {
        this.listener = listener;
    }

}
