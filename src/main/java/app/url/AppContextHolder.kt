/*
 * Reading context before it is set throws, since the property is lateinit.
 */
package app.url

import android.content.Context

/**
 * The application context, set when the app starts.
 */
object AppContextHolder {
    lateinit var context: Context
}
