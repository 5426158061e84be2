/*
 * Checks MultipleView's notice states: text given as a string or a resource id, an image, and a
 * retry view whose click reaches OnRetryListener.
 */
package com.cb.sayhibaseres

import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MultipleViewTest {
    /**
     * Each test gets its own view, built on the application context with no activity or window.
     */
    private val view = MultipleView(ApplicationProvider.getApplicationContext())

    @Test
    fun errorStateShowsTextImageAndRetryCallsTheListener() {
        var retries = 0
        view.listener = MultipleView.OnRetryListener { retries++ }
        view.setNoticeText("No network")
        // The resource ends up as the image view's background, which is what the assertion below
        // reads.
        view.setImageViewResource(R.drawable.shape_refresh_bg)
        view.setRefreshVisible(false)

        assertEquals("No network", view.noticeText.text.toString())
        assertNotNull(view.imageView.background)
        assertEquals(View.VISIBLE, view.refreshText.visibility)
        view.refreshText.performClick()
        assertEquals(1, retries)
    }

    @Test
    fun emptyStateShowsResourceTextWithoutRetry() {
        view.setNoticeText(R.string.no_content)
        // Passing true here leaves the retry text GONE; passing false in the test above leaves it
        // VISIBLE.
        view.setRefreshVisible(true)

        assertEquals(view.context.getString(R.string.no_content), view.noticeText.text.toString())
        assertEquals(View.GONE, view.refreshText.visibility)
    }
}
