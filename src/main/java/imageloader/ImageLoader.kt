package imageloader

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide

/**
 * Loads pictures into views with Glide; the placeholder shows while loading and when the picture fails.
 */
object ImageLoader {
    @JvmStatic
    fun load(context: Context?, url: String?, imageView: ImageView?, @DrawableRes placeholder: Int) {
        if (context == null || imageView == null) return
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView)
    }
}
