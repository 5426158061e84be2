/*
 * Parses JSON into any reflected Type with one shared Gson, returning null instead of throwing
 * when parsing fails.
 */
package com.library.common.utils

import com.google.gson.Gson
import java.lang.reflect.Type

object GsonUtils {
    private val gson = Gson()

    /** Null for empty or malformed JSON. */
    fun <T> fromJson(json: String, type: Type): T? = try {
        gson.fromJson<T>(json, type)
    } catch (e: Exception) {
        null
    }
}
