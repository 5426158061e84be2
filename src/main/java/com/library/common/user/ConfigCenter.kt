/*
 * Holds the server's settings for the whole process, created lazily on first access to instance;
 * store, prefs and get() all lead back to this one object and its single store.
 */
package com.library.common.user

import util.PreferenceStore

/**
 * The app's remote settings (texts and lists the server decides), kept between starts. Every spelling the app
 * reads them under is the same store.
 */
class ConfigCenter private constructor() {
    val remoteConfig = PreferenceStore("remote_config")
    val store: PreferenceStore get() = remoteConfig
    val prefs: PreferenceStore get() = remoteConfig

    fun get(): ConfigCenter = this

    /** Keeps the values the server sent, replacing older ones under the same keys. */
    fun update(values: Map<String, String>?) {
        values?.forEach { (key, value) -> remoteConfig.putString(key, value) }
    }

    companion object {
        /**
         * by lazy is synchronized by default, so concurrent first reads still get a single
         * instance.
         */
        val instance: ConfigCenter by lazy { ConfigCenter() }
    }
}
