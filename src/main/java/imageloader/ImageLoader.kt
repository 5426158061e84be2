package imageloader

import com.bumptech.glide.request.RequestOptions

/**
 * Glide options shared by the image loads: a caller sets them (or clears them to load the default way) and then
 * reads them back for its load.
 */
object ImageLoader {
    var requestOptions: RequestOptions? = null
}
