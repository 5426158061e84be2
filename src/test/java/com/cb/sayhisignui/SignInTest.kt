/*
 * Tests the new-user sign-in dialog opened through SignServiceProvider.showSignDialog against the
 * backend. It covers the grid of 12 prizes, the prize detail dialog, signing in, and what happens
 * when the server refuses or cannot be reached. prizeStates reads the prize states from the
 * server's config, so a test can check what a sign-in changed there. Shown with the flag true, the
 * dialog closes by itself when nothing is left to claim.
 */
package com.cb.sayhisignui

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cb.router.provider.SignServiceProvider
import com.google.gson.JsonObject
import com.net.httpworker.BackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import testing.AppHost

@RunWith(RobolectricTestRunner::class)
class SignInTest : BackendTest() {
    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        AppHost.start()
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    /**
     * Null when no fragment with this tag is added.
     */
    private fun dialog(name: String) = activity.supportFragmentManager.findFragmentByTag(name) as SignNewUserDialog?

    private fun show(autoShow: Boolean): SignNewUserDialog {
        SignServiceProvider.showSignDialog(activity, autoShow)
        // The dialog must be findable by its tag right after showSignDialog; the main looper is
        // idled afterwards to run the posted work.
        return dialog("SignNewUserDialog")!!.also { ShadowLooper.idleMainLooper() }
    }

    private fun SignNewUserDialog.grid() = requireView().findViewById<RecyclerView>(R.id.prize_recycler)
    private fun SignNewUserDialog.signBtn() = requireView().findViewById<TextView>(R.id.sign_btn)
    /**
     * Maps each prize in the server's sign-in config to its state number.
     */
    private fun prizeStates() = post("v1/common/sign-in/config", JsonObject())["data"].asJsonObject["prizes"].asJsonArray
        .map { it.asJsonObject["state"].asInt }

    @Test
    fun signClaimsTheFirstClaimablePrizeAndShowsIt() {
        val dialog = show(false)
        val grid = dialog.grid()
        waitFor { grid.adapter!!.itemCount == 12 }
        val spans = grid.layoutManager as GridLayoutManager
        assertEquals(listOf(3, 3, 3, 3, 4, 4), (0..5).map { spans.spanSizeLookup.getSpanSize(it) })
        // Laid out by hand so the grid binds its cells before they are looked up.
        grid.measure(0, 0); grid.layout(0, 0, 1000, 2000)
        fun cell(i: Int) = grid.findViewHolderForAdapterPosition(i)!!.itemView
        // Only the first cell, the one the next sign-in claims, shows its highlight.
        assertEquals(View.VISIBLE, cell(0).findViewById<View>(R.id.light_img).visibility)
        assertEquals(View.INVISIBLE, cell(1).findViewById<View>(R.id.light_img).visibility)

        // Tapping a cell opens that prize's detail dialog, here for the second prize.
        cell(1).performClick()
        ShadowLooper.idleMainLooper()
        val product = activity.supportFragmentManager.findFragmentByTag("SignProductDialog") as SignProductDialog
        assertEquals("10 coins for calls and gifts", product.requireView().findViewById<TextView>(R.id.prize_desc_tv).text)
        product.dismissDialog()

        dialog.signBtn().performClick()
        // The button is disabled while the sign-in request is out.
        assertFalse(dialog.signBtn().isEnabled)
        waitFor { activity.supportFragmentManager.findFragmentByTag("SignSuccessDialog") != null }
        val success = activity.supportFragmentManager.findFragmentByTag("SignSuccessDialog") as SignSuccessDialog
        assertEquals("+5 coins", success.requireView().findViewById<TextView>(R.id.prize_reward_tv).text)
        assertFalse(dialog.isAdded)
        // The sign dialog closes and the success dialog shows the first prize's reward; on the
        // server the first prize moves to state 3 and the next two stay at 1.
        assertEquals(listOf(3, 1, 1), prizeStates().take(3))
    }

    @Test
    fun aRefusedClaimReEnablesSignAndThenNothingIsLeftToClaim() {
        val dialog = show(false)
        waitFor { dialog.grid().adapter!!.itemCount == 12 }
        // The prize is claimed elsewhere meanwhile, so the server refuses this claim.
        assertTrue(post("v1/common/sign-in", JsonObject().apply { addProperty("id", 1) })["success"].asBoolean)
        dialog.signBtn().performClick()
        // On a refusal the button comes back enabled and the dialog stays.
        waitFor { dialog.signBtn().isEnabled }
        assertTrue(dialog.isAdded)
        dialog.dismissDialog()

        val again = show(false)
        waitFor { again.grid().adapter!!.itemCount == 12 }
        // With everything claimed the button shows the signed-in text at half opacity.
        assertEquals(activity.getString(R.string.signed_in), again.signBtn().text)
        assertEquals(0.5f, again.signBtn().alpha)
        again.dismissDialog()

        // Shown on its own, the dialog goes away when there is nothing to claim.
        val auto = show(true)
        waitFor { !auto.isAdded }
    }

    @Test
    fun failedConfigRequestShowsNoPrizes() {
        // With the backend stopped the config request fails.
        backend.stop()
        val dialog = show(false)
        // A real sleep gives the request time to fail on its own thread before the main looper
        // runs the result.
        Thread.sleep(300)
        ShadowLooper.idleMainLooper()
        // Failure leaves an empty grid, the plain sign-in label and the dialog still shown.
        assertEquals(0, dialog.grid().adapter!!.itemCount)
        assertEquals(activity.getString(R.string.sign_in), dialog.signBtn().text)
        assertTrue(dialog.isAdded)
    }
}
