/*
 * Runs the login screen, which offers password, Google, Facebook and visitor sign-in, shows
 * tappable terms and privacy links, and asks for location permission. The Google, Facebook and
 * visitor flows each end in doThirdLogin. That method puts the token into the presenter's
 * accessTokenLiveData, and the observer for it calls socialLogin on a background executor. A
 * successful login arrives through loginLiveData: the user is saved to PreferencesHolder, then a
 * favourite-language request is made, and its result opens the language route. The loginType field
 * is shared state: each flow sets it before starting, onActivityResult uses it to pick the
 * Facebook or Google handling, and it is later passed to socialLogin and to the language route.
 */
package com.cb.sayhiloginui

import threading.ExecutorProvider
import threading.MessageHandler
import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import app.ui.listener.ActionClickListener
import app.url.AppContextHolder
import app.url.getPrivacyPolicyUrl
import app.url.getTermsUrl
import com.alibaba.android.arouter.facade.annotation.Route
import com.cb.base.BaseActivity
import com.cb.login.LoginPresenter
import com.cb.report.AnalyticsTracker
import com.cb.sayhiloginui.databinding.ActivityLoginBinding
import com.cb.sayhiloginui.dialog.PasswordLoginDialog
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.gyf.immersionbar.ImmersionBar
import com.net.httpworker.entity.FavLanguage
import com.net.httpworker.entity.UserData
import util.AgeCalculator
import config.AppConfig
import web.WebLauncher
import ui.BaseView
import prefs.PreferencesHolder
import social.FacebookLoginHelper
import social.GoogleSignInHelper
import app.util.AppUtil
import util.LocationHelper
import toast.ToastHelper
import analytics.AnalyticsLogger
import com.alibaba.android.arouter.launcher.ARouter
import pub.devrel.easypermissions.EasyPermissions

/**
 * 登录页面
 */
@Route(path = "/login/activity")
class LoginActivity :  BaseActivity<LoginPresenter, BaseView>() ,
    Handler.Callback {

    /**
     * Created on the first tap of password login and reused after that; it stays null until then,
     * which is why hidePasswordDialog checks it.
     */
    private var passwordLoginDialog: PasswordLoginDialog? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_login
    }

    private lateinit var viewBinding: ActivityLoginBinding
    /**
     * Set up in initView and released in onDestroy after its pending messages and callbacks are
     * removed.
     */
    private var handler: MessageHandler? = null

    override fun initViewBinding(view: View) {
        viewBinding = ActivityLoginBinding.bind(view)
    }

    /**
     * Returns false for every message, so this callback consumes none of them.
     */
    override fun handleMessage(msg: Message): Boolean {
        return false
    }

    override fun initData() {
        createObserver()
    }


    override fun initView(savedInstanceState: Bundle?) {
        handler = MessageHandler(this)

        initPrivacyAndTerms()
      
        checkLocationPermission()
        AnalyticsLogger.logEvent("login_page_show")

        // The visitor entry is shown only when the stored preferences say no one is logged in.
        if (PreferencesHolder.getInstance().isLoggedIn) {
            viewBinding.ivVisitorLogin.visibility = View.GONE
        } else {
            viewBinding.ivVisitorLogin.visibility = View.VISIBLE
        }
        
        viewBinding.ivLoginLogo.setImageResource(AppConfig.getLogoRes(this))
        
        viewBinding.ivVisitorLogin.setOnClickListener(ActionClickListener(this, 11))

        viewBinding.tvPasswordLogin.setOnClickListener {
            // Creates the dialog once and caches it in the field; later taps show the same
            // instance.
            val passwordLoginDialog = passwordLoginDialog ?: PasswordLoginDialog().also {
                passwordLoginDialog = it
                it.setOnLoginClickListener(object : PasswordLoginDialog.OnLoginClickListener {
                })
            }

            passwordLoginDialog.showDialog(this, null)
        }

        viewBinding.tvGoogleLogin.setOnClickListener {
            // Sets loginType before launching so onActivityResult takes the Google branch; 9001 is
            // the request code that branch checks for.
            loginType = 1
            startActivityForResult(GoogleSignInHelper.getClient(this)!!.signInIntent, 9001)
        }

        viewBinding.tvFacebookLogin.setOnClickListener {
            // With loginType 2, every activity result goes to the Facebook callback manager,
            // whatever its request code.
            loginType = 2
            presenter?.facebookLogin(this)
        }

    }


    
    /**
     * hasPermissions is true only if both coarse and fine location are granted, so one missing
     * grant triggers the request.
     */
    private val permissions = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    
    private fun checkLocationPermission() {
        if (EasyPermissions.hasPermissions(this, *permissions)) {

            LocationHelper.getInstance().requestLocation()
        } else {
            // Request code 1000 is the only one onPermissionsGranted acts on.
            EasyPermissions.requestPermissions(
                this,
                1000,
                *permissions
            )
        }
    }
    
    override fun onPermissionsGranted(requestCode: Int, list: List<String?>) {
        super.onPermissionsGranted(requestCode, list)
        if (requestCode == 1000) {

            LocationHelper.getInstance().requestLocation()
        }
    }
    
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // BaseActivity forwards the results to EasyPermissions.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
    
    /**
     * 密码登录
     */
    fun doPasswordLogin(account: String, password: String) {
        // The spinner shown here is hidden by the success, error-code, error-message or
        // favourite-language observers, whichever fires.
        AgeCalculator.showLoading(this)

        presenter?.pwdLogin(account, password)

        // An anonymous HashMap subclass whose init block adds the single login_type entry.
        AnalyticsTracker.track("click_login", object : HashMap<String?, Any?>() {
            init {
                put("login_type", "account_login")
            }
        })
    }
    
    /**
     * 三方登录
     */
    private fun doThirdLogin(token: String) {
        AgeCalculator.showLoading(this)
        // No network call is made here. Setting the value fires the accessTokenLiveData observer,
        // which calls realThirdLogin, so this needs a non-null presenter.
        presenter!!.accessTokenLiveData.value  = token
    }
    
    /**
     * 收起密码登录框
     */
    private fun hidePasswordDialog() {

        // The dialog exists only if password login was tapped before, and it is dismissed only
        // while it is showing.
        if (passwordLoginDialog != null && passwordLoginDialog!!.isShowing) {
            passwordLoginDialog!!.dismissDialog()
        }
    }

    private fun initPrivacyAndTerms() {
        val privacyPlaceholder = getString(R.string.privacy_policy)
        val termsPlaceholder = getString(R.string.terms_service)

        // The format string receives terms first and privacy second. Span positions are then found
        // with indexOf on the formatted text.
        val template = String.format(getString(R.string.sign_notice), termsPlaceholder, privacyPlaceholder )

        val ss = SpannableString(template)

        // Example: if the privacy text starts at index 30 and is 14 characters long, the span
        // covers 30 to 44; indexOf finds the first occurrence only.
        val startPolicy = template.indexOf(privacyPlaceholder)
        val startTerms = template.indexOf(termsPlaceholder)

        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the link, and
        // updateDrawState removes the underline and sets a fixed color.
        ss.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.color_00344A)
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {

                WebLauncher.getInstance().open(getPrivacyPolicyUrl())

            }
        }, startPolicy, startPolicy + privacyPlaceholder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        ss.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.color_00344A)
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                WebLauncher.getInstance().open(getTermsUrl())
            }
        }, startTerms, startTerms + termsPlaceholder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        viewBinding.tvPolicy.text = ss
        // ClickableSpan onClick only fires when the TextView uses LinkMovementMethod.
        viewBinding.tvPolicy!!.movementMethod = LinkMovementMethod.getInstance()
        viewBinding.tvPolicy!!.highlightColor = Color.TRANSPARENT // 设置点击后的颜色为透明
    }


    /**
     * 观察者
     */
    private fun createObserver() {

        // With no presenter, no observer is registered, so no login result can reach this screen.
        if (presenter == null) {
            return
        }

        /**
         * Facebook授权结束
         */
        presenter?.fbAccessTokenLiveData?.observe(this) { token ->
            if (!TextUtils.isEmpty(token)) {
                // An empty Facebook token is treated as cancellation and only shows the cancel
                // message.
                doThirdLogin(token)
            } else {
                ToastHelper.getInstance().show(R.string.login_cancel)
            }
        }

        presenter?.fbAccessTokenErrorMsg?.observe(this) { token ->
            ToastHelper.getInstance().show("" + token)
        }

        // Steps run in this order: hide the spinner, close the password dialog, save the user,
        // store the register flag, then ask for favourite languages.
        presenter?.loginLiveData?.observe(this) { userData ->
            AgeCalculator.hideLoading()
            hidePasswordDialog()
            // 保存登录信息
            saveUserInfos(userData)

            if (userData != null) {
                PreferencesHolder.getInstance().isRegister = userData.isRegister
            }


            presenter?.getFavLogIn()
        }

        presenter?.loginErrorCodeLiveData?.observe(this) { code ->
            AgeCalculator.hideLoading()
            // Only error code "7000" shows a message; any other code just hides the spinner.
            if ("7000" == code) {
                ToastHelper.getInstance().show(getString(R.string.str_account_canceled))
            }
        }


        presenter?.loginErrorMsgLiveData?.observe(this) { msg ->
            AgeCalculator.hideLoading()
            // A null message falls back to the generic network-error string.
            if (msg == null) {
                ToastHelper.getInstance().show(R.string.net_error)
            } else {
                ToastHelper.getInstance().show(msg)
            }
        }
      

        presenter?.favLanguageLiveData?.observe(this) { bean ->
            AgeCalculator.hideLoading()

            // Read when the result arrives, so it holds the last value set. Password login never
            // sets it, so after a password login it keeps its earlier value, which starts at 1.
            val type = loginType
            val list = bean.favLanguage.list


            // The type extra is always 0 here; loginType and the language list are passed along
            // unchanged.
            ARouter.getInstance().build("/langu/fav/activity")
                .withInt("type", 0)
                .withInt("loginType", type)
                .withParcelableArrayList("data", list as ArrayList<FavLanguage.FavLanguageBean?>)
                .navigation()

        }

        /**
         * 拿到三方 token 后登录
         */
        presenter?.accessTokenLiveData?.observe(this) { accessToken ->
            realThirdLogin(accessToken)
        }
    }


    /**
     * A null userData saves nothing. A null user saves only the token and pay mode, and user id 42
     * is stored as the string "42".
     */
    private fun saveUserInfos(userData: UserData?) {
        if (userData != null) {
            PreferencesHolder.getInstance().token = userData.token
            PreferencesHolder.getInstance().payMode = userData.pay_mode

            val user = userData.user
            if (user != null) {
                AnalyticsTracker.setUserId(user.id.toString() + "")

                PreferencesHolder.getInstance().nickName = user.nickname
                PreferencesHolder.getInstance().userAvatar = user.avatar
                PreferencesHolder.getInstance().userId = user.id.toString() + ""
                PreferencesHolder.getInstance().gender = user.gender
                PreferencesHolder.getInstance().loginType = user.login_type
                PreferencesHolder.getInstance().role = user.role
            }
        }
    }


    override fun setImmersionStatusBar() {
        ImmersionBar.with(this)
            .fitsSystemWindows(false)
            .transparentStatusBar()
            .init()
    }

    // 登录方式， Google = 1 、 Facebook = 2 、游客 = 3
    private var loginType = 1

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The Facebook branch ignores requestCode. Google results are handled only when loginType
        // is not 2 and the code is 9001.
        if (loginType == 2) {
            FacebookLoginHelper.get(AppContextHolder.context).callbackManager!!.onActivityResult(
                requestCode,
                resultCode,
                data
            )
        } else {
            if (requestCode == 9001) {
                try {
                    GoogleSignInHelper.getClient(AppContextHolder.context)!!

                    val completedTask = GoogleSignIn.getSignedInAccountFromIntent(data)
                    // getResult throws ApiException when sign-in failed, and the catch below turns
                    // that into a toast.
                    val account = completedTask.getResult(ApiException::class.java)
                    // A null account or idToken makes handleGoogleSignInResult do nothing, so no
                    // spinner appears and no message is shown.
                    handleGoogleSignInResult(account?.idToken)

                } catch (e: ApiException) {
                    e.printStackTrace()
                    // The ApiException status code indicates the detailed failure reason.
                    val code = e.statusCode
                    // Cancel shows the cancel text and a network error shows the network message;
                    // any other status shows the generic error plus the numeric code, e.g. "…,
                    // Code = 10".
                    if (code == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                        ToastHelper.getInstance().show(R.string.login_cancel)
                    } else if (code == CommonStatusCodes.NETWORK_ERROR) {
                        ToastHelper.getInstance().show(getString(R.string.net_error))
                    } else {
                        ToastHelper.getInstance()
                            .show(getString(R.string.login_error) + ", Code = " + code)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        if (handler != null) {
            // Passing null removes every pending callback and message before the reference is
            // dropped.
            handler!!.removeCallbacksAndMessages(null)
            handler = null
        }
        super.onDestroy()
    }

    /**
     * Answers false for every permission.
     */
    override fun shouldShowRequestPermissionRationale(perm: String): Boolean {
        return false
    }

    override fun onResume() {
        super.onResume()
        // Each time the screen resumes, the same event name goes to each of the three trackers
        // that is non-null.
        val thinkingSdk = AnalyticsTracker.thinkingAnalytics
        thinkingSdk?.track("login_page", null)
        val firebaseAnalytics = AnalyticsTracker.firebaseAnalytics
        firebaseAnalytics?.logEvent("login_page", null)
        val facebookLogger = AnalyticsTracker.facebookLogger
        facebookLogger?.logEvent("login_page", null)
    }

    override fun createPresenter(): LoginPresenter? {
        return initPresenter(LoginPresenter::class.java)
    }

    private fun handleGoogleSignInResult(idToken: String?) {
        // A null token is dropped with no feedback.
        if (idToken != null) {
            doThirdLogin(idToken)
        }
    }

    private fun realThirdLogin(accessToken: String) {
        // socialLogin runs on the executor returned for index 0. loginType is read when the
        // runnable runs, not when it is posted.
        val excutor = ExecutorProvider.getExecutor(0)
        excutor.execute(Runnable {
            presenter?.socialLogin(
                this,
                accessToken,
                loginType
            )
        })
    }

    companion object {
        @JvmStatic
        fun onVisitorLoginClick(activity: LoginActivity, view: View) {
            // Set before the token is pushed so the later socialLogin call gets visitor type 3.
            activity.loginType = 3
            // The visitor token from AppConfig takes the same accessTokenLiveData path as the
            // Google and Facebook tokens.
            activity.doThirdLogin(AppConfig.getVisitorToken(AppUtil.getApplication()))

            AnalyticsTracker.track("click_login", object : HashMap<String?, Any?>() {
                init {
                    put("login_type", "visitor_login")
                }
            })
        }

        /** A sign-in token that came as text: logs in with it. */
        @JvmStatic
        fun onTextResult(activity: LoginActivity, text: String) = activity.doThirdLogin(text)
    }
}
