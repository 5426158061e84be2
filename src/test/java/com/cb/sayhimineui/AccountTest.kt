/*
 * Checks the account screens of the mine module against the test backend: the account info dialog
 * and its copy buttons, account deletion from the settings screen, and the logouts forced by a
 * token error or an offline device. Logout is judged by the next started intent, which must open
 * login on a cleared task, and by the session token being emptied.
 */
package com.cb.sayhimineui

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.cb.router.provider.AccountServiceProvider
import com.cb.sayhiloginui.LoginActivity
import com.cb.sayhimineui.activity.SettingActivity
import com.cb.sayhimineui.dialog.AccountDialog
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import prefs.PreferencesHolder

@RunWith(RobolectricTestRunner::class)
class AccountTest : MineTestBase() {
    /**
     * The shared session store; tests swap its token to make requests fail.
     */
    private val session = PreferencesHolder.getInstance()

    @Test
    fun accountInfoShowsIdAndPasswordFromTheServerAndCopiesEach() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        AccountDialog().doShow(host)
        val view = host.dialog("AccountDialog")!!.requireView()
        // The expected ID and password come from the same endpoint, so the dialog must show
        // exactly what the server returns.
        val account = post("v1/user/password", JsonObject())["data"].asJsonObject
        val id = account["id"].asString
        val pwd = account["pwd"].asString
        // The password label fills in once the dialog's request returns.
        waitFor { view.findViewById<TextView>(R.id.tv_user_pwd).text == "Password: $pwd" }
        assertEquals("ID: $id", view.findViewById<TextView>(R.id.tv_user_id).text)

        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        view.tap(R.id.tv_copy_uid)
        assertEquals(id, clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals("Copied", ShadowToast.getTextOfLatestToast())
        // Copying the password replaces the ID as the clipboard's primary clip.
        view.tap(R.id.tv_copy_pwd)
        assertEquals(pwd, clipboard.primaryClip!!.getItemAt(0).text)
    }

    private fun deletionDialog(): SettingActivity {
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // The caller looks the deletion dialog up by its tag on the returned activity.
        settings.window.decorView.tap(R.id.ll_delete_account)
        return settings
    }

    private fun assertLoggedOutToLogin() {
        val login = shadowNextLogin()
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertTrue(login.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertEquals("", session.token)
    }

    /**
     * The condition must yield a Boolean, so the intent it reads is kept in a captured variable
     * and returned once it is non-null.
     */
    private fun shadowNextLogin(): Intent {
        var started: Intent? = null
        waitFor { started = nextStarted(); started != null }
        return started!!
    }

    @Test
    fun deletionNeedsTheRuleTickedThenDeletesTheUserAndLogsOut() {
        val token = session.token
        val settings = deletionDialog()
        val dialog = settings.dialog("AccountCancelDialog")!!
        // Without the rule ticked, confirm only shows a toast and starts nothing.
        dialog.requireView().tap(R.id.tv_confirm)
        assertEquals(settings.getString(R.string.str_please_check_rule), ShadowToast.getTextOfLatestToast())
        assertNull(nextStarted())

        dialog.requireView().tap(R.id.iv_check)
        dialog.requireView().tap(R.id.tv_confirm)
        assertLoggedOutToLogin()
        // The old token is put back only to show the server deleted the user: a request with it
        // now fails with error code 401.
        session.token = token
        assertEquals("401", post("v1/user/mine", JsonObject())["error_code"].asString)
    }

    @Test
    fun deletionRefusedByTheServerShowsTheNetworkError() {
        val settings = deletionDialog()
        // Set after the dialog opens, so only the deletion request uses the rejected token.
        session.token = "expired"
        val dialog = settings.dialog("AccountCancelDialog")!!
        dialog.requireView().tap(R.id.iv_check)
        dialog.requireView().tap(R.id.tv_confirm)
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(settings.getString(R.string.net_error), ShadowToast.getTextOfLatestToast())
        // On failure the dialog stays open.
        assertTrue(dialog.isAdded)
        assertNull(nextStarted())
    }

    @Test
    fun tokenErrorAndDeviceOfflineClearTheSessionAndOpenLogin() {
        AccountServiceProvider.tokenError(app)
        ShadowLooper.idleMainLooper()
        assertLoggedOutToLogin()

        // A non-empty token again, so the second empty-token check shows deviceOffline cleared it.
        session.token = "signed-in-again"
        AccountServiceProvider.deviceOffline(null)
        ShadowLooper.idleMainLooper()
        assertLoggedOutToLogin()
    }
}
