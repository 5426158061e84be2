/*
 * Response models for calls, their charges, recorded calls, gifts and programs. CallBaseInfo and
 * CallCharge default enough to true, so a missing field reads as affordable. GiftList and
 * ProgramList each wrap their items in a nullable list.
 */
package com.net.httpworker.entity

/**
 * A call's channel as the server grants it: the channel, this user's uid in it, the anchor called, the price of a
 * minute; without the coins for a call, enough is false and dialog names the store dialog to offer. A strategy call
 * brings its anchor, with the recorded call.
 */
class CallBaseInfo {
    var channel: String? = null
    var uid: Int = 0
    var remote_id: String? = null
    var price: Int = 0
    var enough: Boolean = true
    var dialog: String? = null
    var anchor: AnchorData? = null
}

/** The answer of a charge (a call's minute, a gift, a program): whether the coins were enough, and the balance. */
class CallCharge {
    var enough: Boolean = true
    var diamonds: Int = 0
    var dialog: String? = null
}

/** An anchor's recorded call: its video, and the messages the anchor sends after their delays (seconds). */
class FakeVideoData {
    var video_url: String? = null
    var channel_news: List<ChannelNews>? = null
}

/**
 * One timed message of a recorded call, holding its delay and its text.
 */
class ChannelNews {
    var delay: Int = 0
    var text: String? = null
}

/**
 * A gift, with its price and the scene it belongs to.
 */
class GiftsBean {
    var id: Int = 0
    var name: String? = null
    var icon: String? = null
    var price: Int = 0
    var scene: String? = null
}

class GiftList {
    var list: List<GiftsBean>? = null
}

/**
 * A program offered by the anchor named in anchor_id, with its price.
 */
class ProgramBean {
    var id: Int = 0
    var anchor_id: Int = 0
    var name: String? = null
    var price: Int = 0
}

class ProgramList {
    var list: List<ProgramBean>? = null
}
