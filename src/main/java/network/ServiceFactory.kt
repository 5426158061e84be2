/*
 * Each instance builds its own OkHttpClient and a Retrofit with Gson conversion and RxJava2 call
 * adapters; create() returns services bound to both.
 */
package network

import config.AppConfig
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Makes the Retrofit services of the app's API at AppConfig.apiBaseUrl, read when the factory is made.
 */
class ServiceFactory {
    val client: OkHttpClient? = OkHttpClient()

    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(AppConfig.apiBaseUrl.trimEnd('/') + "/")
        .client(client!!)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    fun <T> create(service: Class<T>): T = retrofit.create(service)

    companion object {
        var instance: ServiceFactory? = null
    }
}
