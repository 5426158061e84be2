/*
 * Checks the order of the main screen's dialogs for a new user and what greeting does to the
 * server's anchor offer. Every test starts with isRegister set. The new-user dialog, listing three
 * anchors, is only added once the sign-in dialog is closed. Saying hi leaves the server offering
 * 104 and 105, and closing a later dialog without greeting changes nothing.
 */
package com.cb.sayhihomeui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cb.sayhihomeui.dialog.NewUserDialog
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import prefs.PreferencesHolder

@RunWith(RobolectricTestRunner::class)
class NewUserDialogTest : HomeHost() {
    @Before
    fun newUser() {
        PreferencesHolder.getInstance().isRegister = true
    }

    /**
     * Asks the anchors endpoint and keeps only the ids, in the server's order.
     */
    private fun offered() = post("v1/home/sayhi/anchors", JsonObject())["data"].asJsonObject["list"].asJsonArray
        .map { it.asJsonObject["id"].asInt }

    /** The main screen's dialogs: the daily sign-in first; the new-user dialog, offered meanwhile, once it closes. */
    private fun dialog(): NewUserDialog {
        val main = launch()
        val signIn = main.supportFragmentManager.findFragmentByTag("SignNewUserDialog")!!
        // The cleared flag is the sign that the new-user offer arrived; the new-user dialog must
        // still be waiting behind the sign-in one.
        waitFor { !PreferencesHolder.getInstance().isRegister }
        assertNull(main.supportFragmentManager.findFragmentByTag("NewUserDialog"))
        signIn.requireView().findViewById<View>(com.cb.sayhisignui.R.id.btn_close).tap()
        return main.supportFragmentManager.findFragmentByTag("NewUserDialog") as NewUserDialog
    }

    @Test
    fun afterTheSignInDialogNewUserGreetsUpToThreeAnchorsOrClosesWithoutGreeting() {
        val first = dialog()
        val anchors = first.requireView().findViewById<RecyclerView>(R.id.rv_anchor).adapter!!
        assertEquals(3, anchors.itemCount)
        assertFalse(PreferencesHolder.getInstance().isRegister)
        first.requireView().findViewById<View>(R.id.tv_say_hi).tap()
        assertFalse(first.isAdded)
        waitFor { offered() == listOf(104, 105) }

        // Set again so a second, fresh launch goes through the same dialog sequence.
        PreferencesHolder.getInstance().isRegister = true
        val second = dialog()
        second.requireView().findViewById<View>(R.id.iv_close).tap()
        assertFalse(second.isAdded)
        assertEquals(listOf(104, 105), offered())
    }
}
