/*
 * Nothing happens when the activity reference has been cleared, and nothing happens for any kind
 * other than 1.
 */
package task

import app.pay.web.PayJsBridge

/**
 * A task with no result to hand on; kind 1 closes the web payment page of a [PayJsBridge].
 */
class NullCallbackTask(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        if (kind == 1) (target as PayJsBridge).activity.get()?.finish()
    }
}
