/*
 * Shows a non-cancelable dialog that lists up to three anchors in a three-column grid and lets the
 * user greet all of them at once or close it. parseBundle stores the anchor data, and initData
 * copies it into the adapter and logs a popup event. initData needs the adapter built in initView
 * and the data stored by parseBundle. Every analytics event carries the ids of the anchors
 * currently held by the adapter, and the say-hi button hands those ids to HomeFragment.sendSayHi
 * through the listener.
 */
package com.cb.sayhihomeui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.exoplayer2.dispatch.HomeSayHiListener;
import com.cb.report.AnalyticsTracker;
import com.cb.rtm.im.IMCore;
import com.cb.rtm.im.entity.Status;
import com.cb.rtm.im.entity.custom.TextMessage;
import com.cb.rtm.im.service.ConversationService;
import com.cb.rtm.im.service.MessageService;
import com.cb.sayhihomeui.R;
import com.cb.sayhihomeui.adapter.NewUserAnchorAdapter;
import com.cb.sayhihomeui.fragment.HomeFragment;
import com.google.gson.Gson;
import com.library.common.base.BaseCenterDialog;
import com.net.httpworker.entity.SayHiBean;
import com.net.httpworker.entity.SayHiData;

import prefs.PreferencesHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import analytics.AnalyticsLogger;
import im.IMMessage;

public class NewUserDialog extends BaseCenterDialog {

    private NewUserAnchorAdapter newUserAnchorAdapter;

    private SayHiData anchorListData;

    /**
     * Declares no methods; the say-hi click casts the stored listener to HomeSayHiListener to
     * reach its fragment, so any listener set here must be of that type.
     */
    public interface OnSayHiListener {

    }

    private OnSayHiListener listener;

    private RecyclerView recyclerView;

    private Gson gson = new Gson();

    @Override
    public float setDialogWidthRate() {
        return -1f;
    }

    @Override
    @NonNull
    public View getRootView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.dialog_new_user, container, false);
    }

    @Override
    public void initView(@NonNull View rootView) {
        // Cancelling and outside taps are both turned off, which leaves the close and say-hi
        // buttons below as the ways out.
        setDialogCancelable(false);
        setDialogCanceledOnTouchOutside(false);
        recyclerView = rootView.findViewById(R.id.rv_anchor);
        // Three columns match the cap of three anchors applied in initData, so the shown anchors
        // fit on one row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),3);
        recyclerView.setLayoutManager(gridLayoutManager);
        newUserAnchorAdapter = new NewUserAnchorAdapter(getContext());
        recyclerView.setAdapter(newUserAnchorAdapter);
        rootView.findViewById(R.id.iv_close).setOnClickListener(v -> {
            // Tracking runs before dismissing and reads the adapter's list, so the close event
            // names the anchors that were on screen.
            track("close_sayhi");
            dismissDialog();

        });
        rootView.findViewById(R.id.tv_say_hi).setOnClickListener(v -> {
            // Without a listener no greeting is sent, but the event is still logged and the dialog
            // still closes.
            if (listener != null) {
                // The listener wraps the home fragment that sends the greetings
                HomeFragment.sendSayHi((HomeFragment) ((HomeSayHiListener) listener).fragment, getAnchorIdList());
            }
            AnalyticsLogger.logEvent("sayhi",-1);
            dismissDialog();
        });
    }

    /**
     * Collects anchor ids in adapter order and returns a new empty list when there are none, so
     * callers never get null; anchors with ids 11, 22 and 33 give [11, 22, 33].
     */
    private List<Integer> getAnchorIdList() {
        if (newUserAnchorAdapter.getList() == null) {
            return new ArrayList<>();
        }
        List<SayHiBean> sayHiBeans = newUserAnchorAdapter.getList();
        if (sayHiBeans != null && sayHiBeans.size() > 0) {
            List<Integer> anchorIdList = new ArrayList<>();
            for (int i = 0; i < sayHiBeans.size(); i++) {
                anchorIdList.add(sayHiBeans.get(i).getId());
            }
            return anchorIdList;
        }
        return new ArrayList<>();
    }

    /**
     * For each shown anchor, builds a text message from the current user to that anchor with the
     * anchor's hi_text, marks it sent, stores it and updates its conversation, then logs one click
     * event after the loop; an empty list sends and tracks nothing.
     */
    private void sendPeerTxtMessage() {
        if (newUserAnchorAdapter.getList() == null) {
            return;
        }
        List<SayHiBean> sayHiBeans = newUserAnchorAdapter.getList();
        if (sayHiBeans != null && sayHiBeans.size() > 0) {
            for (int i = 0; i < sayHiBeans.size(); i++) {
                SayHiBean sayHiBean = sayHiBeans.get(i);
                TextMessage textMessage = new TextMessage();
                textMessage.setMessage_content(sayHiBeans.get(i).getHi_text());
                // The anchor's numeric id becomes the peer id by string concatenation.
                IMMessage imMessage = IMCore.INSTANCE.getService(MessageService.class).generateIMMessage(PreferencesHolder.getInstance().getUserId(), sayHiBean.getId() + "", textMessage);
                // The status is set before insertion so the stored message and conversation record
                // it as delivered.
                imMessage.status = Status.SUCCESS;
                IMCore.INSTANCE.getService(MessageService.class).insertMessage(imMessage, true);
                IMCore.INSTANCE.getService(ConversationService.class).addOrUpdateConversation(imMessage, true);
                AnalyticsLogger.logMessage("text","sayhai");
            }
            track("click_sayhi");

        }
    }

    /**
     * Reports the action with the shown anchor ids as strings under anchor_id_show; when the
     * adapter holds no anchors, no event is sent at all, including for close.
     */
    private void track(String action) {
        if (newUserAnchorAdapter.getList() == null) {
            return;
        }
        List<SayHiBean> sayHiBeans = newUserAnchorAdapter.getList();
        if (sayHiBeans != null && sayHiBeans.size() > 0) {
            List<String> anchorIdList = new ArrayList<>();
            for (int i = 0; i < sayHiBeans.size(); i++) {
                anchorIdList.add("" + sayHiBeans.get(i).getId());
            }

            AnalyticsTracker.track(action,
                    new HashMap<String, Object>() {
                        {
                            put("anchor_id_show", anchorIdList);
                        }
                    });

        }
    }

    @Override
    public void parseBundle(@Nullable Bundle bundle) {
        // Reads the parcel stored under "anchorList"; if that key is absent, anchorListData stays
        // null and initData returns without filling the grid.
        anchorListData = bundle.getParcelable("anchorList");
    }

    @Override
    public void initData() {
        if (anchorListData == null) {
            return;
        }
        // Clearing first keeps a repeated initData from adding the anchors twice.
        newUserAnchorAdapter.clear();
        List<SayHiBean> list = anchorListData.getList();
        // Show at most three anchors
        if (list != null && list.size() > 3) {
            // subList returns a view of the first three entries, so five anchors leave indexes 0
            // to 2.
            list = list.subList(0, 3);
        }
        newUserAnchorAdapter.addAll(list);
        // Runs after the adapter is filled so the popup event lists the ids that are shown.
        track("popup_sayhi");
    }

    public void setOnSayHiListener(OnSayHiListener l) {
        listener = l;
    }
}
