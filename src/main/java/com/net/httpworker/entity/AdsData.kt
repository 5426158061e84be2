/*
 * Response model for the ads of one type; list stays null when the server sends none.
 */
package com.net.httpworker.entity

/**
 * The ads of one type: an image and the page it opens.
 */
class AdsData {
    var list: List<Ad>? = null

    class Ad {
        var id: Int = 0
        var image: String? = null
        var url: String? = null
    }
}
