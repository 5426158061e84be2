/*
 * Response model for an anchor's profile; it reuses AnchorBean.Location, and call_config carries
 * the recorded call as FakeVideoData. Lists are null when absent, not empty.
 */
package com.net.httpworker.entity

/**
 * One anchor's profile, with its like count, album and the comments left on it. online: 1 offline, 2 busy, 3 online.
 */
class AnchorData {
    var id: Int = 0
    var nickname: String? = null
    var avatar: String? = null
    var birthday: String? = null
    var online: Int = 0
    var country_icon: String? = null
    var location: AnchorBean.Location? = null
    var likes: Int = 0
    var comments: MutableList<Mark>? = null
    var album: MutableList<AlbumVideoBean>? = null
    var call_config: FakeVideoData? = null
}
