/*
 * Ties the chat card layout to typed fields. inflate builds the view tree and hands its root to
 * bind, which looks up the four required children by id and throws at once if any is absent. A
 * binding that is built therefore holds every view. The layout's root must be a FrameLayout,
 * because bind casts it to one.
 */
package com.cb.sayhimineui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cb.sayhimineui.R;

/**
 * View binding of activity_chat_card.
 */
public final class ActivityChatCardBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final View animView;
    @NonNull
    public final TextView tvChatCardNum;
    @NonNull
    public final TextView btnSend;

    private ActivityChatCardBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBack, @NonNull View animView, @NonNull TextView tvChatCardNum, @NonNull TextView btnSend) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.animView = animView;
        this.tvChatCardNum = tvChatCardNum;
        this.btnSend = btnSend;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChatCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is always inflated unattached and added afterwards. A non-null parent still
        // supplies the root's layout params. Passing attachToParent as true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_chat_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChatCardBinding bind(@NonNull View rootView) {
        // The order of these ids fixes the indices read in the constructor call below, so views[0]
        // is the back image and views[3] the send text. The two lists must change together.
        int[] ids = {R.id.iv_back, R.id.anim_view, R.id.tv_chat_card_num, R.id.btn_send};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // A layout that lacks one of the ids fails here, with the missing id's resource
                // name in the message, instead of handing out a null field.
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        return new ActivityChatCardBinding((FrameLayout) rootView, (ImageView) views[0], (View) views[1], (TextView) views[2], (TextView) views[3]);
    }
}
