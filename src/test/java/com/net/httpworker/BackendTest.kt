/*
 * Subclasses call the app's models through response, await and answer. These turn callback results
 * into plain return values by idling the main looper until a value arrives. post talks to the
 * Backend directly, beside the app, to set up or read its state. Every model request picks up the
 * token kept in PreferencesHolder, so replacing that token changes how the backend answers
 * everything that follows.
 */
package com.net.httpworker

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.url.AppContextHolder
import backend.Backend
import callback.HttpCallback
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.library.common.http.BaseResponse
import config.AppConfig
import network.ServiceFactory
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import prefs.PreferencesHolder

/**
 * Base of the network tests: a fresh backend stand-in on a free port, the app pointed at it, and a user signed in
 * the way the login screen does it (the token from the login answer kept in PreferencesHolder).
 */
abstract class BackendTest {
    lateinit var backend: Backend

    @Before
    fun startBackend() {
        // Port 0 lets the system choose a free port, so backend.url() can only be read after
        // start.
        backend = Backend(0).start()
        AppConfig.apiBaseUrl = backend.url()
        // A new shared ServiceFactory is created after apiBaseUrl has been set to this test's
        // backend.
        ServiceFactory.instance = ServiceFactory()
        AppContextHolder.context = ApplicationProvider.getApplicationContext()
        val login = post("v1/login/social", JsonObject().apply {
            // nanoTime gives each test its own access token, so each test signs in a new visitor.
            addProperty("access_token", "visitor-${System.nanoTime()}")
            addProperty("login_type", 3)
        })
        PreferencesHolder.getInstance().token = login["data"].asJsonObject["token"].asString
    }

    @After
    fun stopBackend() = backend.stop()

    /** A direct call to the backend, beside the app (sign-in, and looking at the backend's state). */
    fun post(path: String, params: JsonObject): JsonObject {
        // The token is added to the JsonObject the caller passed in, changing that object.
        params.addProperty("token", PreferencesHolder.getInstance().token)
        val request = Request.Builder().url("${backend.url()}/$path")
            .post(params.toString().toRequestBody("application/json".toMediaType())).build()
        // Runs synchronously on the calling thread. A missing body or an answer that is not a JSON
        // object throws.
        return OkHttpClient().newCall(request).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
    }

    /** Runs the main looper until the condition holds (at most 5 s). */
    fun waitFor(condition: () -> Boolean) {
        // Fails with IllegalStateException after 5000 ms. Between checks it sleeps 5 ms and runs
        // every due main-looper task, which is where callbacks are delivered.
        val deadline = System.currentTimeMillis() + 5000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "no answer within 5 s" }
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Starts a request and waits until its callback has given a value. */
    @Suppress("UNCHECKED_CAST")
    fun <T> await(start: (done: (T) -> Unit) -> Unit): T {
        // A list is used rather than a nullable variable so that a null result still counts as
        // delivered.
        val result = mutableListOf<Any?>()
        start { result += it }
        waitFor { result.isNotEmpty() }
        return result[0] as T
    }

    /** A callback handing on the response envelope, or the failure of the request. */
    fun <T> answer(done: (Any?) -> Unit) = object : HttpCallback<T>() {
        // An envelope that reports failure also arrives here. Only failures of the request itself,
        // such as an HTTP error, reach onError.
        override fun onSuccess(response: BaseResponse<T>?) = done(response)
        override fun onError(e: Throwable) = done(e)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> response(start: (HttpCallback<T>) -> Unit): BaseResponse<T> =
        await<Any?> { start(answer(it)) }.also { check(it is BaseResponse<*>) { "failed: $it" } } as BaseResponse<T>
}
