/*
 * Holds one message's routing fields and its payload as JSON in content; type picks, through
 * TYPES, the class that payload parses into. getCustom parses anew on every call and summary
 * builds on it, so only text and program messages give a conversation any text.
 */
package im

import com.cb.rtm.im.entity.Status
import com.cb.rtm.im.entity.custom.OfficialPayActivityMessage
import com.cb.rtm.im.entity.custom.OfficialVipMessage
import com.cb.rtm.im.entity.custom.ProgramMessage
import com.cb.rtm.im.entity.custom.TextMessage
import com.google.gson.Gson
import com.luck.picture.lib.entity.LocalMedia

/**
 * One chat message: the custom message of its type, as JSON in content. Between peers it travels as its own JSON.
 */
class IMMessage {
    var msgId: String = ""
    var fromId: String? = null
    var toId: String? = null
    var type: Int = TEXT
    var content: String? = null
    var time: Long = 0

    @JvmField
    var status: Status? = null

    /** The custom message of this type, or null for a type this app does not know. */
    fun getCustom(): Any? = TYPES[type]?.let { Gson().fromJson(content, it) }

    /** What a conversation shows of it. */
    fun summary(): String = when (val custom = getCustom()) {
        is TextMessage -> custom.message_content ?: ""
        is ProgramMessage -> custom.programName ?: ""
        else -> ""
    }

    companion object {
        const val TEXT = 1
        const val PROGRAM = 2
        const val OFFICIAL_VIP = 3
        const val OFFICIAL_PAY_ACTIVITY = 4

        /** A picked image or video: its LocalMedia. */
        const val MEDIA = 5
        /**
         * A new message type needs an entry here, or getCustom and summary treat it as unknown.
         */
        private val TYPES = mapOf(TEXT to TextMessage::class.java, PROGRAM to ProgramMessage::class.java,
            OFFICIAL_VIP to OfficialVipMessage::class.java, OFFICIAL_PAY_ACTIVITY to OfficialPayActivityMessage::class.java,
            MEDIA to LocalMedia::class.java)
    }
}
