package imageloader

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * Loads images from the network into views with Glide.
 */
object ImageLoader {
    /** Options a caller sets for its next loads; null means Glide's defaults. */
    var requestOptions: RequestOptions? = null

    @JvmStatic
    fun load(context: Context?, url: String?, imageView: ImageView?, @DrawableRes placeholder: Int) {
        load(context, url, imageView, RequestOptions.placeholderOf(placeholder).error(placeholder))
    }

    @JvmStatic
    fun load(context: Context?, url: String?, imageView: ImageView?, options: RequestOptions?) {
        if (context == null || imageView == null) return
        val request = Glide.with(context).load(url)
        (if (options == null) request else request.apply(options)).into(imageView)
    }

    fun loadAvatar(context: Context?, url: String?, imageView: ImageView?, @DrawableRes placeholder: Int) {
        load(context, url, imageView, RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder))
    }
}
