/*
 * Response models for the home list labels and their list; HomeLabelList.list may be null.
 */
package com.net.httpworker.entity

/**
 * A label of the home lists (label_id of the anchor request).
 */
class HomeLabel {
    var id: Int = 0
    var name: String? = null
}

class HomeLabelList {
    var list: MutableList<HomeLabel>? = null
}
