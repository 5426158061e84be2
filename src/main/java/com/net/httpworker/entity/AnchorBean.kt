/*
 * Response model for one anchor in a list, with a nested Location that AnchorData reuses. The
 * numbers default to 0, which matches none of the documented online states.
 */
package com.net.httpworker.entity

/**
 * One anchor in a list (home, blacklist). online: 1 offline, 2 busy, 3 online; is_free 1 is a free call.
 */
class AnchorBean {
    var id: Int = 0
    var nickname: String? = null
    var avatar: String? = null
    var birthday: String? = null
    var country_icon: String? = null
    var location: Location? = null
    var levels: Int = 0
    var online: Int = 0
    var is_free: Int = 0
    var sub_item: Int = 0
    var cover_video: String? = null

    class Location {
        var city: String? = null
        var country_name: String? = null
    }
}
