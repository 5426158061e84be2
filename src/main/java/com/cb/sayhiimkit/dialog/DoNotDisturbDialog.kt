/*
 * The switch's selected state holds the choice while the dialog is open. It starts from the stored
 * value, each row tap flips it, and only confirm writes it back. Closing the dialog any other way
 * leaves the stored value as it was.
 */
package com.cb.sayhiimkit.dialog

import app.ui.clicks.ClickDispatcher
import app.ui.listener.TrackingClickListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.cb.sayhiimkit.R
import com.library.common.base.BaseCenterDialog
import prefs.PreferencesHolder

/**
 * The do-not-disturb setting: the row switches it, Confirm keeps the choice ("do_not_disturb") and closes.
 */
class DoNotDisturbDialog : BaseCenterDialog() {
    /**
     * Set in initView; the companion methods rely on it having run.
     */
    private lateinit var ivSwitch: ImageView

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View? =
        inflater.inflate(R.layout.dialog_do_not_disturb, container, false)

    override fun parseBundle(bundle: Bundle?) {
    }

    override fun initView(view: View?) {
        ivSwitch = view!!.findViewById(R.id.iv_switch)
        // False when nothing has been stored yet.
        ivSwitch.isSelected = PreferencesHolder.getInstance().store.getBoolean(KEY, false)
        view.findViewById<View>(R.id.ll_setting).setOnClickListener(TrackingClickListener(this, 4))
        view.findViewById<View>(R.id.tv_confirm).setOnClickListener(ClickDispatcher(this, 3))
    }

    override fun initData() {
    }

    companion object {
        private const val KEY = "do_not_disturb"

        @JvmStatic
        fun onSettingClick(dialog: DoNotDisturbDialog, view: View) {
            dialog.ivSwitch.isSelected = !dialog.ivSwitch.isSelected
        }

        @JvmStatic
        fun onConfirmClick(dialog: DoNotDisturbDialog, view: View) {
            // Stores the switch's current state, so two taps before confirm store the original
            // value again.
            PreferencesHolder.getInstance().store.put(KEY, dialog.ivSwitch.isSelected)
            dialog.dismissDialog()
        }
    }
}
