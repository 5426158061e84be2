/*
 * Response model holding the broadcast lines, grouped by type.
 */
package com.net.httpworker.entity

/**
 * The broadcasts of the banners, by type: gifts (super likes) and day boxes. Posted sticky on EventBus.
 */
class BroadcastDataList {
    var gift: MutableList<BroadcastInfo>? = null
    var box: MutableList<BroadcastInfo>? = null

    /**
     * Any type other than "box" returns the gift list, and a missing list gives an empty one.
     */
    fun getListByType(type: String): List<BroadcastInfo> = (if (type == "box") box else gift) ?: emptyList()
}
