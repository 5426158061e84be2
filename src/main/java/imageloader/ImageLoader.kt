/*
 * Thin Glide wrappers that quietly do nothing without a context or target view; the placeholder
 * variants use one drawable for both loading and error.
 */
package imageloader

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * Loads images with Glide; requestOptions holds the options a caller set for its next loads.
 */
object ImageLoader {
    var requestOptions: RequestOptions? = null

    @JvmStatic
    fun load(ctx: Context?, url: String?, iv: ImageView?, @DrawableRes placeholder: Int) {
        load(ctx, url, iv, RequestOptions.placeholderOf(placeholder).error(placeholder))
    }

    @JvmStatic
    fun load(ctx: Context?, url: String?, iv: ImageView?, options: RequestOptions?) {
        if (ctx == null || iv == null) return
        val builder = Glide.with(ctx).load(url)
        (if (options == null) builder else builder.apply(options)).into(iv)
    }

    @JvmStatic
    fun loadAvatar(ctx: Context?, url: String?, iv: ImageView?, @DrawableRes placeholder: Int) {
        // Same path as load, with a circle crop added for avatars.
        load(ctx, url, iv, RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder))
    }
}
