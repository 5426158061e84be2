/*
 * Sends login requests through a lazily created UserService and routes every login reply through
 * LoginCallback. LoginCallback splits each outcome across three LiveData fields: the user on
 * success, the code for one kind of refusal, and the message otherwise. The Facebook flow only
 * fetches a token into its own LiveData and does not log in by itself. start and onDetach do
 * nothing, so each request depends only on the lifecycle passed to model.request.
 */
package com.cb.login

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import api.UserService
import base.BaseModel
import callback.HttpCallback
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.library.common.handler.ThreadPool
import com.library.common.http.BaseResponse
import com.library.common.structure.BaseUIPresenter
import com.net.httpworker.entity.FavLanguageData
import com.net.httpworker.entity.UserData
import network.RequestParams
import network.ServiceFactory
import social.FacebookLoginHelper
import ui.BaseView

/**
 * Logs in with a password, a Google or Facebook token or the visitor token, and loads the languages to pick
 * after a login. Results arrive in the LiveData fields, on the main thread.
 */
class LoginPresenter : BaseUIPresenter<BaseView>() {
    val fbAccessTokenLiveData = MutableLiveData<String>()
    val fbAccessTokenErrorMsg = MutableLiveData<String?>()
    val accessTokenLiveData = MutableLiveData<String>()
    val loginLiveData = MutableLiveData<UserData?>()
    val loginErrorCodeLiveData = MutableLiveData<String>()
    val loginErrorMsgLiveData = MutableLiveData<String?>()
    val favLanguageLiveData = MutableLiveData<FavLanguageData>()

    /**
     * One BaseModel runs every request, each one tied to the presenter's lifecycle at call time.
     */
    private val model = BaseModel()

    /**
     * Creates the shared ServiceFactory on first use if none exists, then builds the UserService
     * from it. Because it is lazy, this happens on the first request rather than at construction.
     */
    private val service: UserService by lazy {
        if (ServiceFactory.instance == null) {
            ServiceFactory.instance = ServiceFactory()
        }
        ServiceFactory.instance!!.create(UserService::class.java)
    }

    override fun start() {
    }

    override fun onDetach() {
    }

    fun pwdLogin(account: String, password: String) {
        val params = RequestParams()
        params.put("account", account)
        params.put("password", password)
        // Account and password go into the params as given; nothing is checked here.
        model.request(service.pwdLogin(params.build()), getLifecycle(), LoginCallback())
    }

    /**
     * Logs in with a token of [loginType]: Google = 1, Facebook = 2, visitor = 3. May be called off the main thread;
     * the request is bound to the lifecycle on the main thread.
     */
    fun socialLogin(activity: Activity, accessToken: String, loginType: Int) {
        val params = RequestParams()
        params.put("access_token", accessToken)
        params.put("login_type", loginType)
        // The params are built on the caller's thread and captured by the Runnable. Only creating
        // and starting the request moves to the main thread.
        ThreadPool.runOnMainThread(Runnable {
            model.request(service.socialLogin(params.build()), getLifecycle(), LoginCallback())
        })
    }

    /**
     * Opens the Facebook login; its token (empty when cancelled) arrives in [fbAccessTokenLiveData].
     */
    fun facebookLogin(activity: Activity) {
        FacebookLoginHelper.get(activity).login(activity, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                fbAccessTokenLiveData.value = result.accessToken.token
            }

            override fun onCancel() {
                // An empty string marks a cancel, so observers must treat it as no token rather
                // than as a login.
                fbAccessTokenLiveData.value = ""
            }

            override fun onError(error: FacebookException) {
                // The message may be null, which is why this field is nullable.
                fbAccessTokenErrorMsg.value = error.message
            }
        })
    }

    fun getFavLogIn() {
        model.request(service.getFavLogIn(RequestParams().build()), getLifecycle(), object : HttpCallback<FavLanguageData>() {
            override fun onSuccess(response: BaseResponse<FavLanguageData>?) {
                // Only the presence of data is checked, not isSuccess; a reply without data leaves
                // the field as it was.
                response?.data?.let { favLanguageLiveData.value = it }
            }
        })
    }

    /**
     * A refused login reports its code when it is 7000 (a cancelled account) and its message otherwise; a failed
     * request reports a null message.
     */
    private inner class LoginCallback : HttpCallback<UserData>() {
        override fun onSuccess(response: BaseResponse<UserData>?) {
            when {
                // Success publishes the data even when it is null, so observers of loginLiveData
                // must handle null.
                response?.isSuccess == true -> loginLiveData.value = response.data
                // The error code is compared as a string.
                response?.errorCode == "7000" -> loginErrorCodeLiveData.value = response.errorCode
                else -> loginErrorMsgLiveData.value = response?.errorMsg
            }
        }

        override fun onError(e: Throwable) {
            // A failed request carries no message, so observers receive null and must supply their
            // own text.
            loginErrorMsgLiveData.value = null
        }
    }
}
