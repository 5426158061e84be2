package im

import com.cb.rtm.im.entity.Status

/**
 * One IM message; status tells whether it went out.
 */
class IMMessage {
    @JvmField
    var status: Status? = null
}
