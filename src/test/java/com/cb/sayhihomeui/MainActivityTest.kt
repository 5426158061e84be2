/*
 * Drives MainActivity under Robolectric through its first-run consent dialog and the screens it
 * leads to. Each test launches the activity and idles the main looper so posted start-up work has
 * run. It then finds the dialog by its fragment tag and reads started activities from the
 * application's shadow, whose queue yields one intent per call. Confirming needs the checkbox
 * ticked first. A confirmed consent stores the "show_service_privacy" flag, which later launches
 * read to skip the dialog, and the dialog's two clickable spans each start WebActivity with a URL.
 */
package com.cb.sayhihomeui

import android.app.Application
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.url.getPrivacyPolicyUrl
import app.url.getTermsUrl
import app.webview.WebViewBridge
import com.cb.sayhihomeui.activity.MainActivity
import com.cb.sayhihomeui.dialog.ServicePrivacyDialog
import com.cb.sayhiloginui.LoginActivity
import com.cb.sayhiweb.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
class MainActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() = AppHost.start()

    /**
     * setup() takes the activity through create, start and resume. Idling afterwards lets anything
     * posted meanwhile, such as the dialog transaction or a navigation, finish before the test
     * looks.
     */
    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        .also { ShadowLooper.idleMainLooper() }

    /**
     * Null when no dialog with that tag is attached, which is how a skipped consent shows up.
     */
    private fun MainActivity.consent() =
        supportFragmentManager.findFragmentByTag("ServicePrivacyDialog") as ServicePrivacyDialog?

    private fun ServicePrivacyDialog.click(id: Int) {
        requireView().findViewById<View>(id).performClick()
        ShadowLooper.idleMainLooper()
    }

    /**
     * Pops the oldest queued start, or gives null when none is left. After one start, two calls
     * give the intent and then null.
     */
    private fun nextStarted() = shadowOf(app).nextStartedActivity

    @Test
    fun firstRunAsksForConsentAndConfirmedConsentLeadsToLogin() {
        val activity = launch()
        val dialog = activity.consent()!!
        assertNull(nextStarted())

        dialog.click(R.id.tv_confirm)
        assertEquals(activity.getString(R.string.str_please_check_rule), ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        assertNull(nextStarted())

        dialog.click(R.id.iv_check)
        dialog.click(R.id.tv_confirm)
        assertTrue(PreferencesHolder.getInstance().store.getBoolean("show_service_privacy", false))
        assertFalse(dialog.isAdded)
        assertEquals(LoginActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun cancelledConsentClosesTheApp() {
        val activity = launch()
        activity.consent()!!.click(R.id.tv_cancel)
        assertTrue(activity.isFinishing)
        assertFalse(PreferencesHolder.getInstance().store.getBoolean("show_service_privacy", false))
    }

    @Test
    fun laterRunsGoStraightToLoginWhileLoggedOut() {
        PreferencesHolder.getInstance().store.put("show_service_privacy", true)
        val activity = launch()
        assertNull(activity.consent())
        assertEquals(LoginActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun termsAndPrivacyLinksOpenTheirPagesAndThePageCanCloseItself() {
        val service = launch().consent()!!.requireView().findViewById<TextView>(R.id.tvService)
        val text = service.text as Spanned
        // Sorted by where each span starts, so the span earlier in the text is clicked first and
        // the pages come out as terms, then privacy.
        val spans = text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }

        val pages = spans.map { span ->
            span.onClick(service)
            // Popped straight after each click, so every span is paired with the one start it
            // caused.
            nextStarted().also { assertEquals(WebActivity::class.java.name, it.component!!.className) }
        }
        assertEquals(listOf(getTermsUrl(), getPrivacyPolicyUrl()), pages.map { it.getStringExtra("url") })

        val page = Robolectric.buildActivity(WebActivity::class.java, pages[0]).setup().get()
        assertEquals(getTermsUrl(), shadowOf(page.webView).lastLoadedUrl)
        WebViewBridge(page).closeWebView()
        assertTrue(page.isFinishing)
    }
}
