package imageloader

import com.bumptech.glide.request.RequestOptions

/**
 * Glide image loading of the app: the options a caller sets here go with its next load.
 */
object ImageLoader {
    var requestOptions: RequestOptions? = null
}
