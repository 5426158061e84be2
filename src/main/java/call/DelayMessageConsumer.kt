/*
 * Runs on each timer tick it is subscribed to, inserting the prepared message through the IM
 * message service.
 */
package call

import com.cb.call.CallManager
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.service.MessageService
import im.IMMessage
import io.reactivex.functions.Consumer

/**
 * Posts an anchor's scripted message of a strategy call when its delay is up, while the call is on: it goes into the
 * chat with the anchor, and the call screen shows it.
 */
class DelayMessageConsumer(private val manager: CallManager, private val message: IMMessage) : Consumer<Long> {
    override fun accept(t: Long) {
        // Only callMode 1 posts; in any other mode the tick is dropped and this message is not
        // inserted.
        if (manager.callMode != 1) return
        // Stamped at posting time, not when the message was built.
        message.time = System.currentTimeMillis()
        IMCore.getService(MessageService::class.java).insertMessage(message, true)
    }
}
