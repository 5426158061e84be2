/*
 * Handles clicks for several screens in one listener, with `type` choosing the branch and `target`
 * and `extra` cast to the objects that branch needs. Type 0 toggles the local camera in a call.
 * The view's selected flag flips first, and its new value picks the branch: selected mutes local
 * video and strips an overlay from the preview, unselected unmutes and asks the call view callback
 * to rebuild the local view. The peer is then sent a text matching the new state. Type 1 forwards
 * to GiftDialog, and every other type forwards to ChattingAdapter.
 */
package app.handlers

import android.util.Log
import android.view.View
import android.widget.TextView
import com.cb.rtc.RtcManager
import com.cb.rtm.im.entity.custom.OfficialVipMessage
import com.cb.sayhicallkit.CommonCallManager
import com.cb.sayhicallkit.R
import com.cb.sayhicallkit.ui.CallActivity
import com.cb.sayhigiftkit.GiftDialog
import com.cb.sayhiimkit.adapter.ChattingAdapter

class CameraToggleClickListener(@JvmField val target: Any, @JvmField val extra: Any, @JvmField val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                // In type 0, target must be a CallingHolder and extra a CallActivity; any other
                // pairing throws ClassCastException before any state changes.
                val mHolder = target as CallActivity.CallingHolder
                val mActivity = extra as CallActivity
                val callManager = CommonCallManager.getInstance()
                // Read once up front and reused for the notification sent after either branch.
                val peerUid = callManager.getPeerUid()

                // The selected flag is the only record of camera state here: selected means the
                // camera is off, so successive clicks alternate between the two branches.
                view.isSelected = !view.isSelected
                val isSelected = view.isSelected
                if (isSelected) {
                    // Stop sending the local video stream
                    val rtcManager = RtcManager.getInstance()
                    // When the engine is not initialized the mute is skipped with only a log line,
                    // and the rest of the branch still runs.
                    if (rtcManager.initialized) {
                        rtcManager.rtcEngine?.muteLocalVideoStream(true)
                    } else {
                        Log.e("[ RtcManager ]", "RtcManager not init")
                    }
                    val overlayIndex = 2
                    // A missing binding or layout returns from onClick entirely, so the peer
                    // notification below is skipped as well.
                    val binding = mHolder.binding ?: return
                    val viewLayout = binding.localViewLayout ?: return
                    // Drop the view stacked above the first two children of the local preview
                    if (viewLayout.childCount > overlayIndex)
                        viewLayout.removeViewAt(overlayIndex)
                } else {
                    val manager = CommonCallManager.getInstance()
                    // Resume sending the local video stream
                    val rtcManager = RtcManager.getInstance()
                    if (rtcManager.initialized) {
                        rtcManager.rtcEngine?.muteLocalVideoStream(false)
                    } else {
                        Log.e("[ RtcManager ]", "RtcManager not init")
                    }
                    // The local uid is the caller uid when this side placed the call, otherwise
                    // the callee uid.
                    val localChannel = if (manager.isCaller()) {
                        manager.getCallerUid()
                    } else {
                        manager.getCalleeUid()
                    }
                    // With no callback registered the preview is not rebuilt, though the stream
                    // has already been unmuted.
                    manager.callViewCallback?.let { callback ->
                        callback.setupLocalView(localChannel?.toInt()!!)
                    }
                }

                // The new state picks the text: selected gives the camera-closed string,
                // unselected the camera-open string.
                val resString = mActivity.getString(if (isSelected) R.string.user_close_camera else R.string.user_open_camera)

                // The peer is told only while the call is connected; before that the toggle stays
                // local.
                if (CommonCallManager.getInstance().isConnected()) {
                    mActivity.presenter?.sendToastMessageText(resString, peerUid)
                }
            }
            1 -> {
                val mActivity = target as GiftDialog
                GiftDialog.onTextClick(mActivity, extra as TextView, view)
            }
            else -> {
                val mMessage = target as OfficialVipMessage
                ChattingAdapter.onOfficialVipClick(mMessage, extra as ChattingAdapter, view)
            }
        }
    }
}
