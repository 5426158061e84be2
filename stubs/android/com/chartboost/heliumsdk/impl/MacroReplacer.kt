/*
 * Stand-in for the Helium SDK's MacroReplacer (no registry serves the SDK): fills the publisher's rewarded callback
 * with the reward's facts. Macros: {timestamp}, {custom_data}, {ad_revenue}, {cpm_price}, {partner}.
 */
package com.chartboost.heliumsdk.impl

import org.json.JSONObject
import java.net.URLEncoder

class MacroReplacer(timestamp: Long, customData: String?, adRevenue: Double, cpmPrice: Double, partner: String) {
    private val values = mapOf(
        "{timestamp}" to timestamp.toString(), "{custom_data}" to (customData ?: ""),
        "{ad_revenue}" to adRevenue.toString(), "{cpm_price}" to cpmPrice.toString(), "{partner}" to partner
    )

    /** Values go URL-encoded into a URL, JSON-escaped into a body. */
    fun replace(text: String, urlEncode: Boolean): String = values.entries.fold(text) { result, (macro, value) ->
        result.replace(macro, if (urlEncode) URLEncoder.encode(value, "UTF-8") else JSONObject.quote(value).let {
            it.substring(1, it.length - 1)
        })
    }

    class Formatter {
        /** Gives the body's number values, which the macros put in as strings, back their number type. */
        fun format(json: JSONObject) {
            for (key in json.keys().asSequence().toList()) {
                (json.opt(key) as? String)?.toDoubleOrNull()?.let { json.put(key, it) }
            }
        }
    }

    companion object {
        @JvmField
        val formatter = Formatter()
    }
}
