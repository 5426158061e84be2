/*
 * Checks that choosing a reason in the report dialog records a report on the test backend, read
 * back by reflection from the backend's private per-user state.
 */
package com.cb.sayhiugcui

import android.widget.LinearLayout
import com.cb.router.provider.UGCServiceProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReportTest : UgcTestBase() {
    /** The reports the server holds for the signed-in user. */
    @Suppress("UNCHECKED_CAST")
    private fun reports(): List<Map<String, Any>> {
        // users is keyed by the numeric id while the preference holds it as a string; getValue
        // throws if the user is missing.
        val users = backend.javaClass.getDeclaredField("users").apply { isAccessible = true }.get(backend) as Map<Int, Any>
        val user = users.getValue(prefs.PreferencesHolder.getInstance().userId.toInt())
        return user.javaClass.getDeclaredField("reports").apply { isAccessible = true }.get(user) as List<Map<String, Any>>
    }

    @Test
    fun reportDialogSendsTheChosenReasonForTheAnchor() {
        val activity = Robolectric.buildActivity(BlackListActivity::class.java).setup().get()
        UGCServiceProvider.showPreReportDia(activity, 3, "101")
        idle()
        val dialog = activity.dialog(ReportDialog::class.java)!!
        val reasons = dialog.requireView().findViewById<LinearLayout>(R.id.ll_reasons)
        // The third reason, index 2, must be sent with its text from report_reasons, together with
        // the type and id given to showPreReportDia.
        reasons.getChildAt(2).performClick()
        idle()
        assertNull(activity.dialog(ReportDialog::class.java))

        waitFor { reports().isNotEmpty() }
        assertEquals(mapOf("type" to 3, "id" to "101", "reason" to activity.resources.getStringArray(R.array.report_reasons)[2]),
            reports()[0])
    }
}
