/*
 * Each call makes a new ImageEngine that passes the url straight to Glide, with no placeholder or
 * options.
 */
package engine

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.luck.picture.lib.engine.ImageEngine

object ImageEngineProvider {
    /**
     * The picture picker's image loader, on Glide.
     */
    @JvmStatic
    fun createImageEngine(): ImageEngine = object : ImageEngine {
        override fun loadImage(context: Context, url: String, imageView: ImageView) {
            Glide.with(context).load(url).into(imageView)
        }
    }
}
