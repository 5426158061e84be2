/*
 * A date-picker dialog: the confirm button passes year, month and day to the listener, and cancel
 * only dismisses.
 */
package com.cb.sayhiugcui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import androidx.appcompat.app.AppCompatDialog

/**
 * Picks a birthday: the chosen date goes to [listener] with a 1-based month; the dialog closes when the listener
 * takes it.
 */
class BirthdayDialog(context: Context) : AppCompatDialog(context) {
    var listener: Listener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_birthday)
        val picker = findViewById<DatePicker>(R.id.date_picker)!!
        findViewById<View>(R.id.tv_cancel)!!.setOnClickListener { dismiss() }
        findViewById<View>(R.id.tv_confirm)!!.setOnClickListener {
            // DatePicker months run from 0 to 11, so March (2) is sent as 3. The dialog stays open
            // when the listener returns false or none is set.
            if (listener?.onSelected(picker.year, picker.month + 1, picker.dayOfMonth) == true) {
                dismiss()
            }
        }
    }

    interface Listener {
        fun onSelected(year: Int, month: Int, day: Int): Boolean
    }
}
