/*
 * Response model for one page of anchors; list is null when the server omits it.
 */
package com.net.httpworker.entity

/**
 * One page of anchors; is_recommend marks a list of others sent when the chosen country has none.
 */
class AnchorListData {
    var list: MutableList<AnchorBean>? = null
    var is_recommend: Boolean = false
}
