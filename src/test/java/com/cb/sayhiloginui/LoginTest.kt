/*
 * Drives each login route of LoginActivity against the test backend and follows the screens each
 * one opens. Every test starts with the stored token reset and location granted. A login is judged
 * by the language screen it starts and by the session written to PreferencesHolder; for the
 * visitor login, also by the language saved on the server and the main screen that follows.
 * Sign-in screens started for a result are answered through answerSignIn. The After hook resets
 * the Google and Facebook answers so that a failure or cancel set up in one test does not carry
 * into the next.
 */
package com.cb.sayhiloginui

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.url.getPrivacyPolicyUrl
import app.url.getTermsUrl
import com.cb.sayhifavlanui.FavLanguageActivity
import com.cb.sayhihomeui.activity.MainActivity
import com.cb.sayhihomeui.fragment.HotFragment
import com.cb.sayhihomeui.fragment.HotFragmentAudit
import com.cb.sayhimatchui.ConstellationFragment
import com.cb.sayhimatchui.MatchFragment
import com.cb.sayhiweb.WebActivity
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.gson.JsonObject
import com.net.httpworker.BackendTest
import com.net.httpworker.entity.FavLanguage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import prefs.PreferencesHolder
import testing.AppHost

@RunWith(RobolectricTestRunner::class)
class LoginTest : BackendTest() {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val session = PreferencesHolder.getInstance()

    @Before
    fun loggedOut() {
        session.token = ""
        AppHost.start()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * Puts Google sign-in back to answering with no failure code and Facebook back to not
     * cancelling, which the success tests depend on.
     */
    @After
    fun signInAnswersAgain() {
        GoogleSignIn.answerWithFailure(null)
        LoginManager.answerWithCancel(false)
    }

    /**
     * Builds and fully sets up the screen, then idles the main looper so that posted UI work, such
     * as hiding the visitor button, has run before a test reads views.
     */
    private fun launch() = Robolectric.buildActivity(LoginActivity::class.java).setup().get().also { ShadowLooper.idleMainLooper() }

    /**
     * Idling after the click lets the dialog fragment, toast or started activity that the click
     * posts appear before the caller looks for it.
     */
    private fun LoginActivity.click(id: Int) {
        findViewById<View>(id).performClick()
        ShadowLooper.idleMainLooper()
    }

    /** Waits for the language screen that a login opens. */
    private fun languageScreen(): Intent {
        var started: Intent? = null
        // nextStartedActivity removes the intent it returns from the queue, so the wait keeps
        // asking until some start appears; that first start must be the language screen.
        waitFor { started = shadowOf(app).nextStartedActivity; started != null }
        assertEquals(FavLanguageActivity::class.java.name, started!!.component!!.className)
        return started!!
    }

    private fun waitForToast(): String {
        // The answer to a login arrives from the network after the click, so this waits for a
        // toast to exist before reading its text.
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast().toString()
    }

    /** Hands the sign-in screen's answer (carried by its intent) back to the login screen. */
    private fun LoginActivity.answerSignIn(resultCode: Int) {
        // Takes the request the screen started for a result, then also pops the same start from
        // the application's queue so that languageScreen later sees only the login's next start.
        // The request's own intent is passed back as the result data.
        val request = shadowOf(this).nextStartedActivityForResult
        shadowOf(app).nextStartedActivity
        shadowOf(this).receiveResult(request.intent, resultCode, request.intent)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun visitorLoginSavesTheSessionAndTheChosenLanguageOpensTheMainScreen() {
        launch().click(R.id.ivVisitorLogin)
        val languages = languageScreen()
        assertTrue(session.isLoggedIn)
        // The test expects a visitor login to record loginType 3, both in the session and in the
        // extra passed to the language screen.
        assertEquals(3, session.loginType)
        assertEquals(3, languages.getIntExtra("loginType", 0))

        val screen = Robolectric.buildActivity(FavLanguageActivity::class.java, languages).setup().get()
        // The child clicked in ll_languages is picked by its index in the data extra, so the rows
        // must be laid out in the same order as that list.
        val spanish = languages.getParcelableArrayListExtra<FavLanguage.FavLanguageBean>("data")!!.indexOfFirst { it.code == "es" }
        screen.findViewById<android.view.ViewGroup>(R.id.ll_languages).getChildAt(spanish).performClick()
        // Choosing a language finishes the language screen, which then starts the main screen by
        // its action rather than by class.
        waitFor { screen.isFinishing }
        val main = shadowOf(app).nextStartedActivity
        assertEquals("com.cb.homeui.main", main.action)
        // The main screen replaces the whole task: login, language and the launcher's first main screen go.
        val clearTask = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        assertEquals(clearTask, main.flags and clearTask)
        // Reads the language list back from the server; the first entry marked selected must be
        // the one that was clicked.
        val saved = post("v1/user/language", JsonObject())["data"].asJsonObject["list"].asJsonArray
            .first { it.asJsonObject["selected"].asBoolean }.asJsonObject["code"].asString
        assertEquals("es", saved)
    }

    @Test
    fun visitorButtonIsHiddenOnceALoginIsRecorded() {
        session.token = "recorded"
        // With a non-empty recorded token, the visitor button is already hidden by the time the
        // screen has been set up and idled.
        assertEquals(View.GONE, launch().findViewById<View>(R.id.ivVisitorLogin).visibility)
    }

    /**
     * Opens the password dialog, finds it by its tag, fills both fields and taps login without
     * idling or waiting, so each caller waits for the outcome it expects.
     */
    private fun passwordLogin(account: String, password: String): LoginActivity {
        val activity = launch()
        activity.click(R.id.tvPasswordLogin)
        val dialog = activity.supportFragmentManager.findFragmentByTag("PasswordLoginDialog")!!.requireView()
        dialog.findViewById<EditText>(R.id.et_account).setText(account)
        dialog.findViewById<EditText>(R.id.et_password).setText(password)
        dialog.findViewById<View>(R.id.tv_login).performClick()
        return activity
    }

    @Test
    fun passwordLoginWithTheRightPasswordLogsIn() {
        passwordLogin("tester", "secret123")
        languageScreen()
        assertTrue(session.isLoggedIn)
    }

    @Test
    fun theSeededPayersLoginKeepsItsPayMode() {
        passwordLogin("payer", "secret123")
        languageScreen()
        // The seeded payer account must come back from login with payMode 4 stored in the session.
        assertEquals(4, session.payMode)
    }

    @Test
    fun theAuditAccountGetsTheCardStackAndTheConstellationPageOtherLoginsTheGridAndTheMatchTab() {
        session.store.put("show_service_privacy", true)
        val pages = mapOf(
            "tester" to listOf(HotFragment::class, MatchFragment::class),
            "auditor" to listOf(HotFragmentAudit::class, ConstellationFragment::class),
        )
        for ((account, expected) in pages) {
            // What the last main screen started is left behind.
            while (shadowOf(app).nextStartedActivity != null) continue
            passwordLogin(account, "secret123")
            languageScreen()
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            ShadowLooper.idleMainLooper()
            // Clicking the match tab creates main_tab_1, so both tab fragments exist for the
            // comparison. The home page is the single child fragment of main_tab_0.
            main.findViewById<View>(R.id.tab_match).performClick()
            ShadowLooper.idleMainLooper()
            val tabs = main.supportFragmentManager
            val home = tabs.findFragmentByTag("main_tab_0")!!.childFragmentManager.fragments.single()
            // The account name is the assertion message, so a failure names the login that got the
            // wrong pages.
            assertEquals(account, expected, listOf(home::class, tabs.findFragmentByTag("main_tab_1")!!::class))
        }
    }

    @Test
    fun passwordLoginShowsTheServersRefusalAndRefusesEmptyFields() {
        passwordLogin("tester", "wrong")
        // The server's refusal text is shown as it comes. The empty-password refusal is read right
        // after the click with no wait, so it is shown at once from a string resource, and no
        // session is saved.
        assertEquals("Wrong account or password", waitForToast())

        // Resetting the toasts keeps the second check from reading the first refusal.
        ShadowToast.reset()
        passwordLogin("tester", "")
        assertEquals(app.getString(R.string.str_input_account_password), ShadowToast.getTextOfLatestToast())
        assertTrue(!session.isLoggedIn)
    }

    @Test
    fun cancelledAccountShowsItsMessage() {
        passwordLogin("leaver", "secret123")
        // The leaver account's login is answered with the cancelled-account message from
        // resources.
        assertEquals(app.getString(R.string.str_account_canceled), waitForToast())
    }

    @Test
    fun googleSignInLogsInWithItsToken() {
        val activity = launch()
        activity.click(R.id.tvGoogleLogin)
        // With no failure code set, answering the Google request with RESULT_OK leads to a login
        // that records loginType 1.
        activity.answerSignIn(Activity.RESULT_OK)
        languageScreen()
        assertEquals(1, session.loginType)
    }

    @Test
    fun googleSignInCancelAndNetworkErrorShowTheirMessages() {
        val activity = launch()
        // Each sign-in is answered with the failure code set just before its click: a cancel shows
        // login_cancel and a network error shows net_error, and neither saves a session.
        GoogleSignIn.answerWithFailure(GoogleSignInStatusCodes.SIGN_IN_CANCELLED)
        activity.click(R.id.tvGoogleLogin)
        activity.answerSignIn(Activity.RESULT_CANCELED)
        assertEquals(app.getString(R.string.login_cancel), ShadowToast.getTextOfLatestToast())

        GoogleSignIn.answerWithFailure(CommonStatusCodes.NETWORK_ERROR)
        activity.click(R.id.tvGoogleLogin)
        activity.answerSignIn(Activity.RESULT_CANCELED)
        assertEquals(app.getString(R.string.net_error), ShadowToast.getTextOfLatestToast())
        assertTrue(!session.isLoggedIn)
    }

    @Test
    fun facebookLoginLogsInWithItsTokenAndCancelShowsTheMessage() {
        // The cancel path and the success path each use a fresh screen, and the success path
        // records loginType 2.
        LoginManager.answerWithCancel(true)
        val cancelled = launch()
        cancelled.click(R.id.tvFacebookLogin)
        cancelled.answerSignIn(Activity.RESULT_CANCELED)
        assertEquals(app.getString(R.string.login_cancel), ShadowToast.getTextOfLatestToast())
        assertTrue(!session.isLoggedIn)

        LoginManager.answerWithCancel(false)
        val activity = launch()
        activity.click(R.id.tvFacebookLogin)
        activity.answerSignIn(Activity.RESULT_OK)
        languageScreen()
        assertEquals(2, session.loginType)
    }

    @Test
    fun termsAndPrivacySpansOpenTheirPages() {
        val policy = launch().findViewById<TextView>(R.id.tvPolicy)
        val text = policy.text as Spanned
        // Sorting the spans by their start puts them in text order, terms first and privacy
        // second. Each span is clicked in turn and the url of the WebActivity it started is
        // collected, to be compared with the two url helpers.
        val urls = text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }.map {
            it.onClick(policy)
            shadowOf(app).nextStartedActivity.also { page -> assertEquals(WebActivity::class.java.name, page.component!!.className) }
                .getStringExtra("url")
        }
        assertEquals(listOf(getTermsUrl(), getPrivacyPolicyUrl()), urls)
    }
}
