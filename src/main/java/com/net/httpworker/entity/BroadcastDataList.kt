package com.net.httpworker.entity

/**
 * The broadcasts the server pushes, each with its type ("box" for day-box prizes, ...).
 */
class BroadcastDataList {
    var list: List<BroadcastData>? = null

    fun getListByType(type: String): List<BroadcastData> = list?.filter { it.type == type } ?: emptyList()

    class BroadcastData {
        var type: String? = null
        var content: String? = null
    }
}
