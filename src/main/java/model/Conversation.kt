/*
 * A plain holder of mutable fields; lastMessage is a CharSequence, so styled text fits.
 */
package model

/**
 * The conversation with one peer: its last message, when it came and how many messages are unread.
 */
class Conversation {
    var id: Long = 0
    var userId: String? = null
    var lastMessage: CharSequence? = null
    var time: Long = 0
    var unreadCount: Int = 0
}
