/*
 * Shows the reward of a successful sign-in: the prize's middle picture and reward description,
 * passed under the "prize" key by SignNewUserDialog. The dialog turns off cancelling and
 * outside-touch closing, and the close button dismisses it. Views are wired in initView and filled
 * in initData. Both depend on the binding from getRootView and the prize from parseBundle.
 */
package com.cb.sayhisignui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.cb.sayhisignui.databinding.DialogSignSuccessBinding
import com.library.common.base.BaseCenterDialog
import com.net.httpworker.entity.Prize
import imageloader.ImageLoader

class SignSuccessDialog : BaseCenterDialog() {

    companion object {

        @JvmStatic
        fun onCloseClick(dialog: SignSuccessDialog, view: View?) {
            dialog.dismissDialog()
        }

        @JvmStatic
        fun onSignClick(dialog: SignSuccessDialog, view: View?) {
            dialog.dismissDialog()
        }
    }

    private var viewBinding: DialogSignSuccessBinding? = null
    private var prize: Prize? = null

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View? {
        viewBinding = DialogSignSuccessBinding.inflate(inflater)
        return viewBinding?.root
    }

    override fun initView(view: View?) {
        setDialogCancelable(false)
        setDialogCanceledOnTouchOutside(false)
        viewBinding?.btnClose?.setOnClickListener { onCloseClick(this, it) }

    }

    override fun initData() {
        val context = context
        // Uses middle_pic, while the grid cell for the same prize loads small_pic.
        val originImg = prize?.middle_pic
        val imageView = viewBinding?.prizeImg
        // 清除全局加载选项，按默认方式加载
        ImageLoader.requestOptions = null
        // Skipped when the context or the image view is null; a failed load is printed and the
        // reward text is still set.
        if (context != null && imageView != null) {
            try {
                if (ImageLoader.requestOptions == null) {
                    Glide.with(context).load(originImg).into(imageView)
                } else {
                    Glide.with(context).load(originImg).apply(ImageLoader.requestOptions!!)
                        .into(imageView)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        viewBinding?.prizeRewardTv?.text = prize?.reward_desc
    }

    override fun setDialogWidthRate(): Float {
        return 0.85f
    }

    override fun parseBundle(bundle: Bundle?) {
        prize = bundle?.getParcelable("prize")
    }
}
