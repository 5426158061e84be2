/*
 * Keeps the parent's layout, bundle reading and sending; it only swaps the confirm button's
 * listener for an ActionClickListener and offers onLikeClick, which sends the same super like.
 */
package com.ui.view.dialog

import app.ui.listener.ActionClickListener
import android.view.View

/**
 * The earlier form of the super-like question, with its own like button handler.
 */
class SuperLikeDialogBak : SuperLikeDialog() {
    override fun initView(view: View?) {
        binding.closeBtn.setOnClickListener { dismissDialog() }
        binding.confirmBtn.setOnClickListener(ActionClickListener(this, 25))
    }

    companion object {
        @JvmStatic
        fun onLikeClick(dialog: SuperLikeDialogBak, view: View) = dialog.sendSuperLike()
    }
}
