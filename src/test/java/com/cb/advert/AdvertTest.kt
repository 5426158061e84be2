/*
 * Tests the ad module under Robolectric with BackendTest's helpers. The tests cover startup
 * registration and SDK setup, preloading on the main screen, a failed config request, the
 * adapter's load and show paths for each ad type, and the recording of watched ads. Each test
 * starts with an empty advert map, no cached placement ids and the privacy flag set.
 */
package com.cb.advert

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.pm.PackageManager
import android.os.Looper
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import ads.AdCallbackAdapter
import ads.AdInfo
import app.ads.AdIdCache
import app.ads.AdvertAdapter.Companion.TYPE_INTERSTITIAL
import app.ads.AdvertAdapter.Companion.TYPE_REWARD
import com.anythink.core.api.ATSDK
import com.cb.sayhihomeui.activity.MainActivity
import com.net.httpworker.BackendTest
import com.net.httpworker.entity.ad.ViewConfig
import config.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefs.PreferencesHolder

@RunWith(RobolectricTestRunner::class)
class AdvertTest : BackendTest() {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A getter, so each use asks the factory again; theAdapterLoadsAndShowsAdsOfEachType checks
     * that it keeps returning the same object.
     */
    private val advert get() = AdvertFactory.getAdvert()

    @Before
    fun noAdsYet() {
        AdvertFactory.map.clear()
        AdIdCache.rewardAdIds = null
        AdIdCache.interstitialAdIds = null
        PreferencesHolder.getInstance().store.put("show_service_privacy", true)
    }

    /**
     * Runs what is queued on the paused main looper, so posted work and callbacks finish before
     * the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun appStartWhenLoggedInInitsTheSdkLoadsTheIdsAndPreloadsOnTheMainScreen() {
        val startup = ComponentName(app, InitializationProvider::class.java)
        val registered = app.packageManager.getProviderInfo(startup, PackageManager.GET_META_DATA).metaData
        // The initializer must appear in the startup provider's metadata for androidx.startup to
        // run it at launch.
        assertEquals("androidx.startup", registered.getString(AdvertInitializer::class.java.name))
        AppConfig.anyThinkAppId = "app-7"
        AppConfig.anyThinkAppKey = "key-7"
        AdvertInitializer().create(app)
        // Waits for the interstitial ids; by then the reward ids are expected to be set as well.
        waitFor { AdIdCache.interstitialAdIds != null }
        assertEquals(listOf("reward-main", "reward-match"), AdIdCache.rewardAdIds)
        assertEquals("app-7" to "key-7", ATSDK.getAppId() to ATSDK.getAppKey())
        // Setup loads the ids but no ad until a main screen exists.
        assertFalse(advert.isReady("inter-main"))

        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor { listOf("inter-main", "reward-main", "reward-match").all { advert.isReady(it) } }
    }

    @Test
    fun appConfigFailureLeavesAdsUnloadedWithoutACrash() {
        // The backend does not recognise this token, so the config request fails.
        PreferencesHolder.getInstance().token = "unknown-token"
        Robolectric.buildActivity(MainActivity::class.java).setup()
        AdvertInitializer().create(app)
        // With no condition to wait for, the test polls for about one second, draining the looper
        // each time.
        repeat(20) { Thread.sleep(50); idle() }
        assertNull(AdIdCache.interstitialAdIds)
        assertTrue(AdvertFactory.map.isEmpty())
    }

    @Test
    fun theAdapterLoadsAndShowsAdsOfEachType() {
        ATSDK.init(app, "app", "key")
        AdIdCache.rewardAdIds = listOf("r1")
        // The empty second id checks that a blank placement is never reported ready.
        AdIdCache.interstitialAdIds = listOf("i1", "")
        assertSame(advert, AdvertFactory.getAdvert())
        // Each type uses the first id in its list.
        assertEquals("r1" to "i1", advert.getPlacementId(TYPE_REWARD) to advert.getPlacementId(TYPE_INTERSTITIAL))

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        advert.initAd(activity)
        advert.preloadAd(activity)
        assertFalse(advert.isReady("r1"))
        idle()
        // Nothing is ready before the looper runs. Afterwards both listed ids are ready, and the
        // empty one is not.
        assertEquals(listOf(true, true, false), listOf("r1", "i1", "").map { advert.isReady(it) })

        val events = mutableListOf<String>()
        val callback = object : AdCallbackAdapter() {
            override fun onAdShow(info: AdInfo?) { events += "show ${info!!.placementId} ${info.adFormat}" }
            override fun onAdComplete(info: AdInfo?) { events += "reward" }
            override fun onAdClose(info: AdInfo?) { events += "close" }
            override fun onAdShowFailed(info: AdInfo?) { events += "failed ${info!!.placementId}" }
        }
        advert.show("r1", activity, callback)
        advert.show("", activity, callback)
        advert.show("x", activity, callback)
        idle()
        // "x" fails at once, before the looper runs. The empty id's failure is posted and arrives
        // after the reward ad's show, reward and close events.
        assertEquals(listOf("failed x", "show r1 RewardedVideo", "reward", "close", "failed "), events)
        events.clear()
        advert.show("i1", activity, callback)
        idle()
        assertEquals(listOf("show i1 Interstitial", "close"), events)
        // After being shown, the interstitial is expected to be loaded again.
        assertTrue(advert.isReady("i1"))
    }

    @Test
    fun watchedAdsAreRecordedAndTheConfigShowsOneMore() {
        val presenter = AdPresenter()
        presenter.getAdViewConfig("coin")
        waitFor { presenter.mViewConfigData.value != null }
        // Before any ad is watched, the presenter's "coin" config matches what the backend
        // returns.
        assertEquals(ViewConfig(5, 0, 0, 3), presenter.mViewConfigData.value)
        presenter.lookAd("coin")
        waitFor { presenter.mViewConfigData.value!!.counts == 1 }
        // Watching one ad raises counts to 1, and the account's diamonds are then read back
        // through v1/user/account.
        assertEquals(25, post("v1/user/account", com.google.gson.JsonObject())["data"].asJsonObject["diamonds"].asInt)
    }
}
