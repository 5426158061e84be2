/*
 * Opens the login screen with no backend and checks only what it shows at rest: the logo has a
 * drawable, the visitor and password buttons are visible, and the policy line contains both the
 * terms string and the privacy string. The main looper is idled first so that work posted during
 * setup has run before the views are read.
 */
package com.cb.sayhiloginui

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class LoginScreenTest {
    @Test
    fun loginScreenShowsLogoLoginControlsAndTerms() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val root = activity.findViewById<View>(android.R.id.content)

        assertNotNull(root.findViewById<android.widget.ImageView>(R.id.ivLoginLogo).drawable)
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.ivVisitorLogin).visibility)
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.tvPasswordLogin).visibility)
        val policy = root.findViewById<android.widget.TextView>(R.id.tvPolicy).text.toString()
        assertTrue(policy.contains(activity.getString(R.string.terms_service)))
        assertTrue(policy.contains(activity.getString(R.string.privacy_policy)))
    }
}
