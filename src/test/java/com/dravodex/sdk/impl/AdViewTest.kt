/*
 * Checks how the two ad views are built and what they report through one AdProtocol. Every view in
 * these tests gets the same main-looper Handler, protocol and callback. Both the protocol and the
 * callback append to the reports list, so each assertion reads the order of created, error and
 * timeout messages from that one list. The callback's outer property hands the views that same
 * protocol.
 */
package com.dravodex.sdk.impl

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.SurfaceView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdViewTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val handler = Handler(Looper.getMainLooper())
    private val reports = mutableListOf<String>()
    private val protocol = object : AdProtocol(handler) {
        override fun onError(message: String) {
            reports += message
        }

        override fun onVideoDisplayTimeout() {
            reports += "video timeout"
        }
    }
    /**
     * One object implements both AdCallback and ProtocolCallback, so it can be passed as the
     * view's callback. onClick records nothing because no test clicks.
     */
    private val callback = object : AdCallback, AdProtocol.ProtocolCallback {
        override fun onClick(url: String) {}
        override fun onViewCreated() {
            reports += "created"
        }

        override val outer = protocol
    }
    private val owner = object : ViewBaseCallback {}

    @Test
    fun htmlAdViewShowsItsHtmlInItsWebViewAndReportsNullHtml() {
        val view = HtmlAdView(context, "<p>ad</p>", callback, owner, protocol, handler, "https://ads.test/")
        val page = shadowOf(view.webView).lastLoadDataWithBaseURL
        assertEquals("<p>ad</p>" to "https://ads.test/", page.data to page.baseUrl)
        assertSame(view.webView, view.rootLayout.getChildAt(0))
        // The html view reports nothing while it is built, unlike the video view, which reports
        // created.
        assertTrue(reports.isEmpty())

        // A null html loads no page and gives exactly one "Html is null" error.
        HtmlAdView(context, null, callback, owner, protocol, handler, null)
        assertEquals(listOf("Html is null"), reports)
    }

    @Test
    fun videoAdViewPutsItsSurfaceUnderThePageAndReportsTheVideoTimeout() {
        val surface = SurfaceView(context)
        val view = VideoAdView(context, "<p>video</p>", callback, owner, protocol, handler, null, surface)
        // The surface sits two levels down: its parent is a container whose parent is the view.
        // The page layout is child 1, above that container.
        assertSame(view, surface.parent.parent)
        assertSame(view.rootLayout, view.getChildAt(1))
        assertEquals(listOf("created"), reports)

        // The timeout is posted on the main looper. Nothing is reported after 14 s of idle time,
        // and it is reported once 15 s have passed, so the delay lies above 14 s and at most 15 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14))
        assertEquals(listOf("created"), reports)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf("created", "video timeout"), reports)

        // A video view with no surface throws IllegalStateException while it is being constructed.
        assertThrows(IllegalStateException::class.java) {
            VideoAdView(context, "<p>video</p>", callback, owner, protocol, handler, null, null)
        }
    }
}
