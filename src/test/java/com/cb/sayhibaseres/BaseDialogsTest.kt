/*
 * Shows each shared dialog fragment on a bare AppCompatActivity and checks its texts, its buttons
 * and its window. Dialog fragments are shown and dismissed through fragment transactions that run
 * on the main looper, so every show and click is followed by idling that looper before anything is
 * asserted. isShowing proves a dialog is up, and isAdded false proves it was removed. Texts come
 * from the arguments bundle where a key is given, and from the layout or string resources where it
 * is not.
 */
package com.cb.sayhibaseres

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.library.common.base.BaseAlertDialog
import com.library.common.base.BaseNewDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BaseDialogsTest {
    /**
     * Rebuilt before each test so no dialog from an earlier test is still attached.
     */
    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    /**
     * Shows the dialog, lets the transaction run, and fails at once if the dialog did not come up.
     * The same typed dialog is returned so callers can keep using it.
     */
    private fun <T : BaseNewDialog> show(dialog: T, bundle: Bundle?): T {
        dialog.showDialog(activity, bundle)
        idle()
        assertTrue(dialog.isShowing)
        return dialog
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * requireView throws if the dialog has no view yet, so this works only after show.
     */
    private fun BaseNewDialog.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    private fun BaseNewDialog.click(id: Int) {
        requireView().findViewById<View>(id).performClick()
        idle()
    }

    /**
     * Holds only string values: each pair becomes one putString under its key.
     */
    private fun bundle(vararg pairs: Pair<String, String>) = Bundle().apply { pairs.forEach { putString(it.first, it.second) } }

    @Test
    fun appAlertDialogShowsBundleTextsAndConfirmNotifiesThenDismisses() {
        var confirmed = 0
        val dialog = AppAlertDialog().apply { setOnButtonClickListener { confirmed++ } }
        show(dialog, bundle("message" to "Delete the photo?", "confirmText" to "Delete", "cancelText" to "Keep"))

        assertEquals("Delete the photo?", dialog.text(R.id.tv_message))
        assertEquals("Delete", dialog.text(R.id.tv_confirm))
        assertEquals("Keep", dialog.text(R.id.tv_cancel))
        // Confirm both calls the listener and dismisses: exactly one notification, then the
        // fragment is gone.
        dialog.click(R.id.tv_confirm)
        assertEquals(1, confirmed)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun appAlertDialogCancelOnlyDismissesAndMissingKeysKeepLayoutTexts() {
        var confirmed = 0
        val dialog = AppAlertDialog().apply { setOnButtonClickListener { confirmed++ } }
        // An empty bundle rather than null: no key is present, so each text view keeps what the
        // layout gives it.
        show(dialog, Bundle())

        assertEquals(activity.getString(R.string.confirm), dialog.text(R.id.tv_confirm))
        dialog.click(R.id.tv_cancel)
        assertEquals(0, confirmed)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun dialogIsSecureAndSizedFromItsRates() {
        val dialog = show(AppAlertDialog(), null)
        val attributes = dialog.dialog!!.window!!.attributes

        assertTrue(attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)
        // Width is 90% of the screen width, truncated to an int, so a 1080-pixel screen gives 972.
        // The height wraps the content.
        assertEquals((activity.resources.displayMetrics.widthPixels * 0.9f).toInt(), attributes.width)
        assertEquals(WindowManager.LayoutParams.WRAP_CONTENT, attributes.height)
    }

    @Test
    fun baseAlertDialogShowsBundleTextsAndReportsConfirmAndCancel() {
        val events = mutableListOf<String>()
        val listener = object : BaseAlertDialog.AlertListener {
            override fun onConfirm() { events += "confirm" }
            override fun onCancel() { events += "cancel" }
        }
        val dialog = BaseAlertDialog().apply { setListener(listener) }
        show(dialog, bundle("title" to "Report", "content" to "Report this user?", "confirmText" to "Report", "cancelText" to "Not now"))

        assertEquals("Report", dialog.text(com.library.common.R.id.title_tv))
        assertEquals("Report this user?", dialog.text(com.library.common.R.id.content_tv))
        assertEquals("Not now", dialog.text(com.library.common.R.id.cancel_button))
        dialog.click(com.library.common.R.id.confirm_button)
        assertFalse(dialog.isAdded)

        // A second dialog shares the listener, so events records both dialogs in click order:
        // confirm from the first, cancel from the second.
        val second = BaseAlertDialog().apply { setListener(listener) }
        show(second, Bundle())
        second.click(com.library.common.R.id.cancel_button)
        assertEquals(listOf("confirm", "cancel"), events)
    }

    @Test
    fun baseAlertDialogFallsBackToResourceTexts() {
        // Only content is supplied, so the title and both buttons fall back to the library's tip,
        // confirm and cancel strings.
        val dialog = show(BaseAlertDialog(), bundle("content" to "Sure?"))

        assertEquals(activity.getString(com.library.common.R.string.tip), dialog.text(com.library.common.R.id.title_tv))
        assertEquals(activity.getString(com.library.common.R.string.confirm), dialog.text(com.library.common.R.id.confirm_button))
        assertEquals(activity.getString(com.library.common.R.string.cancel), dialog.text(com.library.common.R.id.cancel_button))
    }

    @Test
    fun loadingDialogShowsItsTextAndDismisses() {
        val dialog = LoadingDialog()
        // This overload takes the loading text itself instead of a bundle, so the show helper is
        // not used here.
        dialog.showDialog(activity, "Uploading")
        idle()
        assertEquals("Uploading", dialog.text(R.id.tv_loading))
        dialog.dismissDialog()
        idle()
        assertFalse(dialog.isAdded)
    }

    @Test
    fun loadingDialogWithoutArgumentsShowsTheDefaultText() {
        val dialog = show(LoadingDialog(), null)
        assertEquals(activity.getString(R.string.smart_loading), dialog.text(R.id.tv_loading))
    }

    @Test
    fun superLikeDialogButtonsCloseIt() {
        val closed = show(SuperLikeDialog(), null)
        closed.click(R.id.closeBtn)
        assertFalse(closed.isAdded)

        val confirmed = show(SuperLikeDialog(), null)
        confirmed.click(R.id.confirmBtn)
        assertFalse(confirmed.isAdded)
    }
}
