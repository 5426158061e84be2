/*
 * Serializable album entry; isVideo is true only for type 2, so any other type counts as a photo.
 */
package com.net.httpworker.entity

import java.io.Serializable

/**
 * One item of an anchor's album: a photo (type 1) or a video (type 2, with its cover image).
 */
class AlbumVideoBean : Serializable {
    var url: String? = null
    var cover: String? = null
    var type: Int = 1

    fun isVideo(): Boolean = type == 2
}
