/*
 * Inflates its binding in getRootView, reads anchorId in parseBundle and wires the buttons in
 * initView, handing the confirm button to a ClickDispatcher; sendSuperLike posts the like through
 * UserModel and closes.
 */
package com.ui.view.dialog

import app.ui.clicks.ClickDispatcher
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cb.sayhibaseres.databinding.DialogSuperLikeBinding
import com.library.common.base.BaseCenterDialog
import com.net.httpworker.model.UserModel

/**
 * Asks whether to send a super like to the anchor of the bundle ("anchorId"); confirming sends it.
 */
open class SuperLikeDialog : BaseCenterDialog() {
    protected lateinit var binding: DialogSuperLikeBinding
    protected var anchorId: Int = 0

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = DialogSuperLikeBinding.inflate(inflater)
        return binding.root
    }

    override fun parseBundle(bundle: Bundle?) {
        // A missing bundle or key gives 0.
        anchorId = bundle?.getInt("anchorId") ?: 0
    }

    override fun initView(view: View?) {
        binding.closeBtn.setOnClickListener { dismissDialog() }
        binding.confirmBtn.setOnClickListener(ClickDispatcher(this, 13))
    }

    override fun initData() {
    }

    fun sendSuperLike() {
        // With anchorId 0 nothing is sent, but the dialog still closes.
        if (anchorId != 0) UserModel().likeUser(anchorId.toString(), "super_like", null)
        dismissDialog()
    }

    companion object {
        /**
         * JvmStatic so Java code can call it as a static method on SuperLikeDialog.
         */
        @JvmStatic
        fun onSuperLikeClick(dialog: SuperLikeDialog, view: View) = dialog.sendSuperLike()
    }
}
