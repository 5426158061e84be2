/*
 * getProxyUrl returns the given address unchanged, and getProxy always returns the same instance.
 */
package video

import android.content.Context

/**
 * Where videos are played from. Without a local caching proxy a video plays from its own address.
 */
class ProxyCache private constructor() {
    fun getProxyUrl(url: String): String = url

    companion object {
        private val INSTANCE = ProxyCache()

        @JvmStatic
        fun getProxy(context: Context, config: Any?): ProxyCache = INSTANCE
    }
}
