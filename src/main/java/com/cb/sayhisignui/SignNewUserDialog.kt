/*
 * Shows the new-user sign-in dialog: a grid of prizes fed by SignInPresenter and a button that
 * claims the first claimable prize. parseBundle creates the presenter. If initData ran before
 * that, its safe calls would skip both subscriptions without error. A list with nothing claimable
 * dims the button and, for an automatic show, closes the dialog. A successful sign-in opens
 * SignSuccessDialog and closes this one, while a failed one re-enables the button.
 */
package com.cb.sayhisignui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.cb.sayhisignui.databinding.DialogSignNewUserBinding
import com.cb.sign.SignInPresenter
import com.library.common.base.BaseCenterDialog
import com.library.common.base.BaseNewDialog
import com.net.httpworker.entity.Prize

class SignNewUserDialog : BaseCenterDialog() {

    companion object {

        @JvmStatic
        fun onPrizeListChanged(dialog: SignNewUserDialog, data: List<Prize>?) {
            // A null or empty list leaves the adapter and button untouched, so the button keeps
            // its layout text and full opacity.
            if (data == null || data.isEmpty()) {
                return
            }
            dialog.adapter?.addAll(data)
            // 是否有可以领取的奖品
            val mayGetPrize: Boolean = dialog.adapter?.getCanGetPrize() != null
            var alpha = 1f
            // With no claimable prize the button is relabeled and dimmed but not disabled; a tap
            // then reaches signIn, which finds no prize and sends nothing.
            if (!mayGetPrize) {
                dialog.viewBinding?.signBtn?.text = dialog.resources.getString(R.string.signed_in)
                alpha = 0.5f
            }
            dialog.viewBinding?.signBtn?.alpha = alpha
            // An automatic show is only for a prize to claim.
            if (!mayGetPrize && dialog.autoShow) dialog.dismissDialog()
        }


        /**
         * 处理签到结果。若签到成功且有可领取奖品，则弹出签到成功弹窗；否则恢复签到按钮状态。
         *
         * @param dialog 签到对话框对象，包含该方法所需的上下文和状态信息。
         * @param isSuccess 签到是否成功。
         */
        @JvmStatic
        fun onSignInResult(dialog: SignNewUserDialog, isSuccess: Boolean) {
            // The prize is looked up again from the adapter's current list; the result itself
            // carries only a success flag.
            val canGetPrize: Prize? = dialog.adapter?.getCanGetPrize()
            if (isSuccess && canGetPrize != null) {
                dialog.showSuccessDialog(canGetPrize)
            } else {
                // Undoes the disable done in signIn, so the user can tap again after a failure or
                // when no claimable prize is found.
                dialog.viewBinding?.signBtn?.isEnabled = true
                dialog.viewBinding?.signBtn?.isClickable = true
            }
        }

        @JvmStatic
        fun onCloseClick(dialog: SignNewUserDialog, view: View?) {
            dialog.dismissDialog()
        }

        @JvmStatic
        fun onSignClick(dialog: SignNewUserDialog, view: View?) {
            dialog.signIn()
        }
    }

    private var viewBinding: DialogSignNewUserBinding? = null
    private var presenter: SignInPresenter? = null
    private var adapter: DialogPrizeAdapter? = null
    /**
     * Read from the "autoShow" bundle flag; when true, a prize list with nothing to claim closes
     * the dialog at once.
     */
    private var autoShow = false

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View? {
        viewBinding = DialogSignNewUserBinding.inflate(inflater)
        return viewBinding?.root
    }

    override fun initData() {
        presenter?.listLiveData?.observe(this) { onPrizeListChanged(this, it) }
        presenter?.signInResult?.observe(this) { onSignInResult(this, it) }
    }

    override fun setDialogWidthRate(): Float {
        return 0.9f
    }

    override fun initView(view: View?) {
        // With both flags off, the shown ways out are the close button and the success flow.
        setDialogCancelable(false)
        setDialogCanceledOnTouchOutside(false)

        // Twelve spans let positions 0 to 3 take 3 spans each, filling one row of four, and every
        // later cell take 4 spans, giving rows of three; seven prizes lay out as 4 then 3.
        val gridLayoutManager = GridLayoutManager(context, 12)
        adapter = DialogPrizeAdapter(context)
        viewBinding?.prizeRecycler?.layoutManager = gridLayoutManager
        viewBinding?.prizeRecycler?.adapter = adapter
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (position > 3) {
                    4
                } else {
                    3
                }
            }
        }

        viewBinding?.btnClose?.setOnClickListener { onCloseClick(this, it) }
        viewBinding?.signBtn?.setOnClickListener { onSignClick(this, it) }
    }

    override fun parseBundle(bundle: Bundle?) {
        // ViewModelProvider(this) scopes the presenter to this dialog, so each dialog instance
        // gets its own presenter.
        presenter = ViewModelProvider(this).get(SignInPresenter::class.java)
        presenter?.attachLifeCycle(this)
        autoShow = bundle?.getBoolean("autoShow", false) ?: false
    }

    /**
     * 显示签到成功弹窗并关闭当前拉新弹窗。
     *
     * @param prize 签到成功后获得的奖品信息。
     */
    private fun showSuccessDialog(prize: Prize) {
        val signSuccessDialog: BaseNewDialog = SignSuccessDialog()
        val bundle = Bundle()
        bundle.putParcelable("prize", prize)
        signSuccessDialog.showDialog(context, bundle)
        dismissDialog()
    }


    private fun signIn() {
        val prize: Prize? = adapter?.getCanGetPrize()
        if (prize != null) {
            // The button is disabled before the request, so repeated taps cannot send a second
            // sign-in while one is pending; onSignInResult re-enables it unless the success dialog
            // replaces this one.
            viewBinding?.signBtn?.isEnabled = false
            viewBinding?.signBtn?.isClickable = false
            presenter?.signIn(prize.id)
        }
    }
}
