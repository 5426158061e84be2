/*
 * Exercises BaseActivity through a minimal subclass launched with Robolectric. It checks that a
 * stored language reaches the resources and that FLAG_SECURE depends on AppConfig.environment. It
 * also checks that the toolbar is inflated with a working back view, and that permission results
 * reach onAllPermissionsGranted only when every permission is granted. Global settings a test
 * changes are put back in @After.
 */
package com.cb.base

import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.WindowManager
import androidx.test.core.app.ApplicationProvider
import com.library.common.structure.BaseNoUIPresenter
import config.AppConfig
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ui.BaseView
import util.AgeCalculator

@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {
    /**
     * Smallest concrete subclass: the library toolbar layout gives the page its toolBarTitle and
     * back view, and granted records each code passed to onAllPermissionsGranted so a test sees
     * whether and how often it fired.
     */
    class HostActivity : BaseActivity<BaseNoUIPresenter, BaseView>() {
        val granted = mutableListOf<Int>()
        override fun getLayoutResId() = com.library.common.R.layout.common_tool_bar_white
        override fun initData() {}
        override fun initView(savedInstanceState: Bundle?) {}
        override fun onAllPermissionsGranted(permissionCode: Int) {
            granted += permissionCode
        }
    }

    /**
     * JUnit builds a fresh instance per test, so these hold the values from before that test
     * changed them.
     */
    private val language = AgeCalculator.language
    private val environment = AppConfig.environment

    @After
    fun restore() {
        AgeCalculator.language = language
        AppConfig.environment = environment
    }

    /**
     * setup() takes the activity through create, start and resume, so all of BaseActivity's
     * creation work has run before a test looks at it.
     */
    private fun launch() = Robolectric.buildActivity(HostActivity::class.java).setup().get()

    /**
     * Masks out every flag but FLAG_SECURE, so the result is non-zero exactly when screenshots are
     * blocked.
     */
    private fun flags(activity: HostActivity) = activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE

    @Test
    fun storedLanguageIsAppliedToTheResources() {
        AgeCalculator.language = "es_MX"
        assertEquals("es", launch().resources.configuration.locales[0].language)
    }

    @Test
    fun screenshotsAreBlockedOutsideAppMode4() {
        AppConfig.environment = 1
        assertTrue(flags(launch()) != 0)
        AppConfig.environment = 4
        assertEquals(0, flags(launch()))
    }

    @Test
    fun layoutIsInflatedAndToolbarBackClosesThePage() {
        val activity = launch()
        assertNotNull(activity.toolBarTitle)
        activity.toolBarBackLayout.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun cameraAndAudioGrantIsReported() {
        val activity = launch()
        activity.checkPermissions()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(activity.PERMISSION_CAMERA_AUDIO_CODE, request.requestCode)
        assertArrayEquals(activity.camera_audio, request.requestedPermissions)

        // One of the two permissions is denied, so no grant may be reported.
        val denied = intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied)
        assertEquals(emptyList<Int>(), activity.granted)

        // Before the all-granted result, the application's permission state is also set to
        // granted, so it agrees with the result array.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(*activity.camera_audio)
        val granted = intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted)
        assertEquals(listOf(activity.PERMISSION_CAMERA_AUDIO_CODE), activity.granted)
    }

    @Test
    fun grantedCameraAndStorageOpensThePictureChooserFor188() {
        // Granted before launch, so the check has nothing to request and goes straight to the
        // chooser started for result 188.
        shadowOf(ApplicationProvider.getApplicationContext<Application>())
            .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val activity = launch()
        activity.checkCameraStoragePermission()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(188, started.requestCode)
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.action)
    }
}
