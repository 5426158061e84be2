/*
 * Listener for a payment's outcome; each method receives the result code, order id and message.
 */
package app.pay.web

interface PayCallback {
    fun onPaySuccess(resultCode: Int, orderId: String?, message: String?)
    fun onPayFail(resultCode: Int, orderId: String?, message: String?)
    fun onPayCancel(resultCode: Int, orderId: String?, message: String?)
}
