package com.net.httpworker.entity

/**
 * One anchor's profile, with its like count and the comments left on it.
 */
class AnchorData {
    var id: Int = 0
    var nickname: String? = null
    var avatar: String? = null
    var country_icon: String? = null
    var location: AnchorBean.Location? = null
    var likes: Int = 0
    var comments: MutableList<Mark>? = null
    var call_config: FakeVideoData? = null
}
