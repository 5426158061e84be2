/*
 * Stand-in for the Helium SDK's Keywords (no registry serves the SDK): the publisher's targeting keywords that go
 * with a bid request.
 */
package com.chartboost.heliumsdk.domain

import org.json.JSONObject

class Keywords {
    val keywords = HashMap<String, String>()

    fun set(key: String, value: String) {
        keywords[key] = value
    }

    fun toJson() = JSONObject(keywords)
}
