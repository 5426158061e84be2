/*
 * Response model for a day box opening; index defaults to 0, the first text.
 */
package com.net.httpworker.entity

/**
 * What the day box gave: the index of the turntable text won, and the anchors offered for a box call.
 */
class DayBoxReward {
    var index: Int = 0
    var anchors: List<AnchorBean>? = null
}
