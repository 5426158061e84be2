package com.net.httpworker.entity

/**
 * One page of anchors.
 */
class AnchorListData {
    var list: MutableList<AnchorBean>? = null
}
