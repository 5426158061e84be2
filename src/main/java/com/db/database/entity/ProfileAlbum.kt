/*
 * A plain mutable holder: imageId and size start at 0, path and uid at null, and isVideo at false
 * until set.
 */
package com.db.database.entity

/**
 * A picture or video of the user's album: the picked media's id, its file, kind and size, and the owner's id.
 */
class ProfileAlbum {
    var imageId: Long = 0
    var path: String? = null
    var isVideo: Boolean = false
    var size: Long = 0
    var uid: String? = null
}
