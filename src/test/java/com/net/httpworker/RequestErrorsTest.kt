/*
 * Checks how failures travel from the backend to callers. An HTTP refusal reaches the callback's
 * onError, while a refusal inside the envelope arrives as data. A destroyed lifecycle stops
 * delivery, and ListStatePresenter chooses between its empty view and its error view. The token in
 * PreferencesHolder acts as the switch: replacing it with "expired" makes the backend answer 401.
 */
package com.net.httpworker

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.JsonObject
import com.library.common.http.BaseResponse
import com.library.common.structure.ListStatePresenter
import com.net.httpworker.entity.AnchorListData
import com.net.httpworker.entity.Block
import com.net.httpworker.entity.SignInConfig
import com.net.httpworker.model.CommonModel
import com.net.httpworker.model.UserModel
import api.UserService
import network.RequestParams
import network.ServiceFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefs.PreferencesHolder
import retrofit2.HttpException
import ui.ListView

@RunWith(RobolectricTestRunner::class)
class RequestErrorsTest : BackendTest() {

    @Test
    fun refusedRequestReachesTheFailureHook() {
        PreferencesHolder.getInstance().token = "expired"
        val failure = await<Any?> { CommonModel().loadSignInConfig(answer<SignInConfig>(it)) }
        // Retrofit's HttpException carries the HTTP status, here 401 for the unknown token.
        assertEquals(401, (failure as HttpException).code())
    }

    @Test
    fun unsuccessfulResponseReachesTheCallerAsData() {
        val model = UserModel()
        // The unknown language code "xx" is refused inside the envelope, with isSuccess false and
        // errorCode "400", not by an HTTP error.
        val refused = response<Any> { model.setFavLanguage("xx", it) }
        assertFalse(refused.isSuccess)
        assertEquals("400", refused.errorCode)
        // checkBlocked hands on the data of the response, which a refusal does not have.
        assertNull(await<Block?> { done ->
            model.checkBlocked("999", object : UserModel.BlockCallback {
                override fun onResult(blockBean: Block?) = done(blockBean)
            })
        })
    }

    @Test
    fun destroyedLifecycleGetsNothing() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val model = UserModel(activity.get().lifecycle)
        val delivered = mutableListOf<Any?>()
        // The first like is sent while the activity is alive. Its effect is read from the backend
        // through post, because the callback must not fire.
        model.likeUser("101", "profile", answer { delivered += it })
        // Reads anchor 101's like count straight from the backend.
        val likes = { post("v1/anchor/info", JsonObject().apply { addProperty("be_like", 101) })["data"].asJsonObject["likes"].asInt }
        val deadline = System.currentTimeMillis() + 5000
        // Polls every 10 ms for up to 5 s until the backend has counted the like. On timeout the
        // loop just ends, and the later assertEquals(1, likes()) fails instead.
        while (likes() == 0 && System.currentTimeMillis() < deadline) Thread.sleep(10)
        Thread.sleep(200) // the answer is on its way to the main thread
        activity.pause().stop().destroy()
        // This like is sent after destroy and for another anchor. Neither its answer nor the first
        // one may reach delivered.
        model.likeUser("102", "profile", answer { delivered += it })
        Thread.sleep(200)
        // Runs whatever has reached the main looper, so any delivery would show up in delivered.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, likes())
        assertEquals(emptyList<Any?>(), delivered)
    }

    @Test
    fun listPresenterShowsEmptyOrErrorView() {
        // Each call builds a new presenter and a new activity, and returns the view events in the
        // order they arrived.
        fun load(): List<String> {
            val events = mutableListOf<String>()
            val presenter = ListStatePresenter<AnchorListData>()
            presenter.onAttachView(object : ListView<AnchorListData> {
                override fun onDataLoadSuccess(data: AnchorListData?) { events += "data" }
                override fun onEmptyView() { events += "empty" }
                override fun onNetError() { events += "error" }
                override fun onRequestFinish() { events += "finish" }
            })
            presenter.setRequest(object : ListStatePresenter.ListRequest<AnchorListData> {
                // With a data count of 0 and this request, the successful load gives data, then
                // empty, then finish.
                override fun getDataCount() = 0
                override fun getRequest() = ServiceFactory.instance!!.create(UserService::class.java)
                    .loadAnchorList(RequestParams().apply { put("page", 1) }.build())
            })
            // waitFor idles the main looper until finish arrives, since finish ends both the
            // success path and the error path.
            presenter.attachLifeCycle(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())
            waitFor { "finish" in events }
            return events
        }
        assertEquals(listOf("data", "empty", "finish"), load())
        PreferencesHolder.getInstance().token = "expired"
        // With the unknown token the same load gives error and then finish, with no data event.
        assertEquals(listOf("error", "finish"), load())
    }
}
