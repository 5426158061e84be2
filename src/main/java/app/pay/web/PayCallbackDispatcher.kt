/*
 * Runnable that sends one payment outcome to every callback registered on a PayClient, with type
 * picking success, failure or cancel.
 */
package app.pay.web

import com.cb.pay.PayClient

class PayCallbackDispatcher(val client: PayClient, val type: Int, val resultCode: Int, val orderId: String?, val message: String?) : Runnable {
    override fun run() {
        val callbacks = client.getCallbacks()
        for (call in callbacks){
            // Entries whose get() returns null are skipped by the safe calls. A type other than 1
            // to 3 notifies no one.
            val callback = call.get()
            // 1 = success, 2 = failure, 3 = cancelled
            when(type){
                1 ->{
                    callback?.onPaySuccess(resultCode,orderId,message)
                }
                2 ->{
                    callback?.onPayFail(resultCode,orderId,message)
                }
                3 ->{
                    callback?.onPayCancel(resultCode,orderId,message)
                }
            }
        }
    }
}
