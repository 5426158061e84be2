/*
 * One process-wide helper holds a single CallbackManager. Each login registers its callback on the
 * LoginManager and then starts the login, asking only for the public_profile permission. The
 * screen must pass its activity result to callbackManager, or the callback is never called.
 */
package social

import android.app.Activity
import android.content.Context
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

/**
 * Facebook login: [login] opens it, and the screen's activity result goes to [callbackManager], which calls the
 * callback given to [login].
 */
class FacebookLoginHelper private constructor() {
    var callbackManager: CallbackManager? = CallbackManager.Factory.create()
        private set

    fun login(activity: Activity, callback: FacebookCallback<LoginResult>) {
        // The callback is registered before logIn, so it is already attached when the result
        // arrives.
        LoginManager.getInstance().registerCallback(callbackManager, callback)
        LoginManager.getInstance().logIn(activity, listOf("public_profile"))
    }

    companion object {
        private val instance = FacebookLoginHelper()

        @JvmStatic
        fun get(context: Context): FacebookLoginHelper = instance
    }
}
