/*
 * Stand-in for the web ad SDK's initializer (no registry serves the SDK): it keeps the application context, once.
 */
package com.dravodex.sdk

import android.content.Context

object SdkInitializer {
    @Volatile
    var appContext: Context? = null
        private set

    @JvmStatic
    fun initialize(context: Context) {
        if (appContext == null) appContext = context.applicationContext
    }
}
