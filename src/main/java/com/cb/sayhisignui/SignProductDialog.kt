/*
 * Shows one prize's picture and middle description in a centered dialog. The prize arrives as a
 * Parcelable under the key "prize", so parseBundle has to run before initView fills the views, or
 * both the picture source and the text come from a null prize.
 */
package com.cb.sayhisignui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.cb.sayhisignui.databinding.DialogSignProductBinding
import com.library.common.base.BaseCenterDialog
import com.net.httpworker.entity.Prize
import imageloader.ImageLoader

class SignProductDialog : BaseCenterDialog() {
    private var viewBinding: DialogSignProductBinding? = null
    private var prize: Prize? = null

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View? {
        viewBinding = DialogSignProductBinding.inflate(inflater)
        return viewBinding?.root
    }

    override fun initView(view: View?) {
        val context: Context? = context
        val originImg: String? = prize?.small_pic
        val imageView = viewBinding?.prizeImg
        // 清除全局加载选项，按默认方式加载
        ImageLoader.requestOptions = null
        // Loading is skipped if the fragment has no context or the binding was not inflated, and
        // load exceptions are only printed, so the description below is still set.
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
        // Uses middle_desc here, while the grid cell for the same prize shows small_desc.
        viewBinding?.prizeDescTv?.text = prize?.middle_desc
    }

    override fun initData() {
    }

    /**
     * 解析 Bundle 参数，获取奖品对象。
     *
     * @param bundle 包含奖品信息的 Bundle 对象，可为 null。
     * 若 bundle 不为 null，则从中提取名为 "prize" 的 Parcelable 对象，并将其赋值给 prize 变量。
     */
    override fun parseBundle(bundle: Bundle?) {
        prize = bundle?.getParcelable("prize")
    }

    override fun setDialogWidthRate(): Float {
        return 0.66f
    }
}
