/*
 * Callback pair that reports when an operation starts or fails with a message.
 */
package app.callback

interface ActionListener {
    fun onStart()
    fun onError(msg: String)
}
