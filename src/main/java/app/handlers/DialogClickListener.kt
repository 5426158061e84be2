/*
 * Routes clicks from many screens through one listener, with `type` choosing the branch and
 * `target` cast to the screen or dialog that owns the view. Type 0 is the accept-call path on
 * CallActivity. Strategy calls are accepted directly. Other calls must pass checks for a channel,
 * the receiving side and permissions, then the accepted channel goes to the server through the
 * call model with a ChannelObserver handling the reply. Type 8 drives a DayBoxDialog's listener
 * and then dismisses it. The remaining types only hand the click to a static handler on the
 * target's class.
 */
package app.handlers

import android.view.View
import com.cb.call.R
import com.cb.router.provider.SignServiceProvider
import com.cb.sayhicallkit.CommonCallManager
import com.cb.sayhicallkit.ui.CallActivity
import com.cb.sayhihomeui.activity.AnchorHomeActivity
import com.cb.sayhihomeui.activity.MainActivity
import com.cb.sayhihomeui.dialog.RecommondDialog
import com.cb.sayhihomeui.fragment.HotFragmentAudit
import com.cb.sayhiimkit.dialog.MessageMoreFuncDialog
import com.cb.sayhiimkit.ui.ChattingActivity
import com.cb.sayhiimkit.ui.MessageFragment
import com.cb.sayhisignui.DayBoxDialog
import com.cb.sayhistoreui.pay.PaymentActivity
import com.cb.sayhistoreui.vip.VipWillingnessDialog
import com.library.common.base.BaseAlertDialog
import com.luck.picture.lib.adapter.PictureImageGridAdapter
import com.luck.picture.lib.dialog.PictureCustomDialog
import observer.ChannelObserver
import network.RequestParams

class DialogClickListener(@JvmField val target: Any, @JvmField val type: Int) : View.OnClickListener{

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val mActivity = target as CallActivity
                // Clicks while the activity is not enabled are ignored entirely.
                if (mActivity.isEnable) {
                    // The button is switched off before any check; the caller and permission exits
                    // below pass true back through the callback to restore it.
                    mActivity.aboutCallBtn(false)
                    mActivity.setPaySource("accept_call")

                    val manager = CommonCallManager.getInstance()
                    // Strategy calls skip the channel checks and the server request, and are
                    // accepted with the callee uid and the strategy_call tag.
                    if (manager.isStrategyCall()) {
                        // Any pending disposable stored under this key is disposed first; when
                        // none exists the accept still goes ahead.
                        val disposable = manager.getDisposableMap()["story_user_not_operation"]
                        if(disposable != null){
                            disposable.dispose()
                        }
                        manager.acceptCall(manager.getCalleeUid(), "strategy_call")
                    } else {
                        val channel = manager.getChannelName()
                        // With a null or empty channel name there is nothing to join, so the call
                        // is reset and then ended with a reason string and false.
                        if (channel.isNullOrEmpty()) {
                            manager.resetCall()
                            manager.endCall("agreeCall(),channel is null", false)
                        } else {
                            // The side that placed the call cannot accept it: a not-answer toast
                            // is shown and the button is restored.
                            if (manager.isCaller()) {
                                manager.showToast(manager.getContext().getString(R.string.not_answer))
                                manager.callViewCallback?.aboutCallBtn(true)
                                return@onClick
                            }

                            // Missing any of the required permissions also stops here with the
                            // button restored, and no request is sent.
                            if (manager.lacksPermissions(manager.requiredPermissions.value)) {
                                manager.callViewCallback?.aboutCallBtn(true)
                                return@onClick
                            }

                            val requestModel = manager.getCallModel()
                            val channelName = manager.getChannelName()

                            // Send the accepted channel to the server
                            val observer = ChannelObserver(manager)
                            val params = RequestParams()
                            params.put("channel_name", channelName)
                            // The request is bound to the model's lifecycle owner, and its result
                            // is delivered to the ChannelObserver built from the manager.
                            requestModel.request(
                                requestModel.getApiService().agreeCall(params.build()),
                                requestModel.lifecycleOwner,
                                observer
                            )
                        }
                    }
                }
            }
            // Types 1 through 7 each cast target to their own screen or dialog and pass it with
            // the view to that class's static handler.
            1 -> {
                val mActivity = target as AnchorHomeActivity
                AnchorHomeActivity.onDialogItemClick(mActivity, view)
            }
            2 -> {
                val mActivity = target as MainActivity
                MainActivity.onPopupClick(mActivity, view)
            }
            3 -> {
                val mDialog = target as RecommondDialog
                RecommondDialog.onRecommendViewClick(mDialog, view)
            }
            4 -> {
                val mFragment = target as HotFragmentAudit
                HotFragmentAudit.onAuditViewClick(mFragment, view)
            }
            5 -> {
                val mDialog = target as MessageMoreFuncDialog
                MessageMoreFuncDialog.onFuncClick(mDialog, view)
            }
            6 -> {
                val mActivity = target as ChattingActivity
                ChattingActivity.onChatViewClick(mActivity, view)
            }
            7 -> {
                val mFragment = target as MessageFragment
                MessageFragment.onMessageViewClick(mFragment, view)
            }
            8 -> {
                val mDialog = target as DayBoxDialog
                // The action runs before close, then the dialog is dismissed through
                // SignServiceProvider. Both callbacks are skipped when no listener is set,
                // but the dismissal still runs.
                mDialog.listener?.onConfirm()
                mDialog.listener?.onClose()
                SignServiceProvider.dismissDayBoxDialog()
            }
            // Types 9 to 11 follow the same forwarding pattern.
            9 -> {
                val mActivity = target as PaymentActivity
                PaymentActivity.onPaymentViewClick(mActivity, view)
            }
            10 -> {
                val mDialog = target as VipWillingnessDialog
                VipWillingnessDialog.onDialogViewClick(mDialog, view)
            }
            11 -> {
                val mDialog = target as BaseAlertDialog
                BaseAlertDialog.onAlertViewClick(mDialog, view)
            }
            else -> {
                val mDialog = target as PictureCustomDialog
                PictureImageGridAdapter.c(mDialog, view)
            }
        }
    }
}
