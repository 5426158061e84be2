/*
 * Response model for one video history entry; ChatModel.likeVideo answers with this type, so
 * isLiked and like_count come back updated.
 */
package com.net.httpworker.entity

/**
 * One anchor video of the video history: who made it, where it plays, its likes and plays.
 */
class HistoryRecord {
    var video_id: Int = 0
    var anchor_id: Int = 0
    var avatar: String? = null
    var nickname: String? = null
    var extra_url: String? = null
    var play_count: Int = 0
    var like_count: Int = 0
    var isLiked: Boolean = false
}
