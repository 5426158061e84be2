package com.net.httpworker.entity

/**
 * The users offered for a constellation match.
 */
class ConstellationUserList {
    var config: Config? = null
    var list: List<ConstellationAnchor>? = null

    class Config

    class ConstellationAnchor {
        var id: Int = 0
        var name: String? = null
        var avatar: String? = null
    }
}
