/*
 * Response models for rank rows and their list; score defaults to 0 and list may be null.
 */
package com.net.httpworker.entity

/**
 * One row of a rank list: the anchor and the score that ranks it.
 */
class RankData {
    var id: Int = 0
    var nickname: String? = null
    var avatar: String? = null
    var country_icon: String? = null
    var score: Int = 0
}

class RankListData {
    var list: MutableList<RankData>? = null
}
