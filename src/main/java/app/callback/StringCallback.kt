/*
 * Callback that hands a single string result back to its caller.
 */
package app.callback

interface StringCallback {
    fun onResult(value: String)
}
