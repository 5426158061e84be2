/*
 * Keeps a copy of the country list set by setData and builds a fresh set of rows from it each time
 * the popup is shown under an anchor. Selecting a row only reports the country to the listener;
 * closing the popup is left to dismissDialog.
 */
package com.cb.sayhihomeui.dialog

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.cb.sayhihomeui.R
import com.net.httpworker.entity.CountryBean
import popup.PopupDialog

/**
 * The country filter under the filter button: every country, the current one marked; a tap chooses it.
 */
class LanguageFilterPopupA : PopupDialog() {
    private var countries: List<CountryBean> = emptyList()

    fun setData(list: MutableList<CountryBean>) {
        // Copies the list, so later changes to the caller's list don't reach the popup.
        countries = list.toList()
    }

    fun showLangagePopup(code: String?, anchor: View, listener: OnCountrySelectListener) {
        val inflater = LayoutInflater.from(anchor.context)
        val content = inflater.inflate(R.layout.popup_language_filter, null)
        val list = content.findViewById<LinearLayout>(R.id.ll_countries)
        countries.forEach { country ->
            val row = inflater.inflate(R.layout.item_language_filter, list, false) as TextView
            // Falls back to the code when the name is null.
            row.text = country.name ?: country.code
            // Marks the row whose code equals the passed code; a null code marks no row unless a
            // country's code is also null.
            row.isSelected = country.code == code
            row.setOnClickListener { listener.onSelect(country) }
            list.addView(row)
        }
        showUnder(content, anchor)
    }

    fun dismissDialog() {
        // Guarded, so calling it on a closed popup does nothing.
        if (isShowing) dismiss()
    }

    interface OnCountrySelectListener {
        fun onSelect(country: CountryBean)
    }
}
