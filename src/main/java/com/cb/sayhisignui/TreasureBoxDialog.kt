/*
 * Hosts a day treasure box view in a dialog and hands it the open state, countdown seconds and
 * turntable settings read from the bundle. The box reports back through a listener. Closing
 * disposes the box's disposable, clears its children and dismisses the dialog. Both refresh events
 * go to onRefreshDayBox, which the caller sets. Unlike the sign-in dialogs, it turns on cancelling
 * and outside-touch closing.
 */
package com.cb.sayhisignui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.TagProvider
import com.cb.sayhisignui.databinding.DialogTreasureBoxBinding
import com.library.common.base.BaseCenterDialog

class TreasureBoxDialog : BaseCenterDialog(), TagProvider {

    private var binding: DialogTreasureBoxBinding? = null

    /**
     * Set by the caller; while it is null, refresh requests from the box are ignored.
     */
    var onRefreshDayBox: (() -> Unit)? = null

    private var openBox: Boolean? = null
    private var leftSeconds: Long? = null
    private var totalSeconds: Long? = null
    private var turntableConfig: ArrayList<String>? = null

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = DialogTreasureBoxBinding.inflate(inflater)
        return binding?.root
    }

    override fun initView(view: View?) {
        setDialogCancelable(true)
        setDialogCanceledOnTouchOutside(true)
        // Returns early when the view binding was never inflated.
        binding ?: return
        binding?.dayBox?.let { box ->
            box.initBox(openBox!!, leftSeconds, totalSeconds, turntableConfig)
            box.setBoxListener(object : DayBoxDialog.DayBoxListener {
                override fun onClose() {
                    box.disposable?.dispose()
                    box.removeAllViews()
                    dismissDialog()
                }

                override fun onRefresh() {
                    onRefreshDayBox?.invoke()
                }

                // A retry is forwarded like an ordinary refresh, so the caller cannot tell the two
                // apart through this callback.
                override fun onRefreshRetry() {
                    onRefreshDayBox?.invoke()
                }
            })
        }
    }

    override val tagName: String
        get() = "TreasureBoxDialog"

    override fun unique(): Boolean {
        return false
    }

    override fun initData() {
    }

    override fun setDialogWidthRate(): Float {
        return -1f
    }

    override fun setDialogHeightRate(): Float {
        return -1f
    }

    override fun parseBundle(bundle: Bundle?) {
        bundle?.let {
            openBox = bundle.getBoolean("openBox", false)
            // A missing key yields -1 rather than null, so leftSeconds and totalSeconds stay null
            // only when no bundle is given; a bundle holding just openBox=true gives true, -1, -1
            // and a null config.
            leftSeconds = bundle.getLong("leftSeconds", -1)
            totalSeconds = bundle.getLong("totalSeconds", -1)
            turntableConfig = bundle.getStringArrayList("turntableConfig")
        }
    }
}
