/*
 * Starts the AnyThink ad SDK at app startup, after the router initializer, without blocking
 * startup. A pool thread polls every 100 ms until AppConfig holds the app id and key, initializes
 * the SDK, and then polls until the user is logged in. It then loads the app config into
 * AdIdCache. After that, a second polling thread waits for an activity named like MainActivity and
 * initializes and preloads ads on the main thread. Each loop stops once AppManager reports a
 * different application.
 */
package com.cb.advert

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.startup.Initializer
import app.ads.AdIdCache
import app.manager.AppManager
import callback.HttpCallback
import com.anythink.core.api.ATSDK
import com.cb.router.RouterInitializer
import com.library.common.handler.ThreadPool
import com.library.common.http.BaseResponse
import com.net.httpworker.entity.AppConfigData
import com.net.httpworker.model.UserModel
import config.AppConfig
import org.json.JSONObject
import prefs.PreferencesHolder
import java.util.concurrent.atomic.AtomicBoolean

class AdvertInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        init(context)
    }
    private fun init(context: Context) {
        // Both flags are local to this call and are read only by the worker thread. They just mark
        // when each wait loop may stop.
        val sdkKeysReady = AtomicBoolean(false)
        val loggedIn = AtomicBoolean(false)
        // Runs on the thread pool because initSdkAsync waits until the app id, key and login are
        // available.
        ThreadPool.execute(Runnable { initSdkAsync(sdkKeysReady, context, this, loggedIn) })
    }
    /**
     * Created with a null lifecycle, as this initializer has none to pass.
     */
    private val userModel by lazy { UserModel(lifecycle = null) }

    /**
     * 获取系统配置（广告渠道）
     */
    private fun getAdIds(context: Context) {
        Log.i("AdvertInitializer", "getAdIds start")
        userModel.loadAppConfig(object : HttpCallback<AppConfigData>() {
            // Errors are ignored, so ad preloading never starts when the config request fails.
            override fun onError(e: Throwable) {
            }
            override fun onSuccess(response: BaseResponse<AppConfigData>?) {
                // Either list may be null when the response or its data is missing, and preloading
                // still starts.
                AdIdCache.rewardAdIds = response?.data?.rewardAdIds
                AdIdCache.interstitialAdIds = response?.data?.interstitialAdIds
                Log.i("AdvertInitializer", "getAdIds start :${AdIdCache.rewardAdIds?.firstOrNull()}")
                Log.i("AdvertInitializer", "getAdIds start:${AdIdCache.interstitialAdIds?.firstOrNull()}")
                preAutoAd(context)
            }
        })
    }
    private fun setAdTestMode(context: Context) {
        // Only environment 4 enables test mode; any other value returns at once.
        if (AppConfig.environment != 4) return
        ATSDK.testModeDeviceInfo(context)
        { testDeviceInfo ->
            setDebuggerId(context, testDeviceInfo)
        }
    }
    //预加载广告
    private fun preAutoAd(context: Context) {
        val exitsMain = AtomicBoolean(false)
        ThreadPool.execute(Runnable { preloadAdsAsync(exitsMain, context) })
    }
    companion object{
        private const val WAIT_MS = 100L

        /**
         * Waits a moment before a loop looks again. False once the app that started the loop is gone (another
         * application has taken AppManager over, as a new test's does), and the loop then ends.
         */
        private fun waitInApp(context: Context): Boolean {
            Thread.sleep(WAIT_MS)
            val app = AppManager.instance.application
            // A null application also counts as still running, so loops keep waiting until
            // AppManager has been set.
            return app == null || app === context.applicationContext
        }

        private fun initSdkAsync(
            sdkKeysReady: AtomicBoolean,
            context: Context,
            initializer: AdvertInitializer,
            loggedIn: AtomicBoolean
        ) {
            //异步初始化sdk所需id
            while (!sdkKeysReady.get()) {
                // Waits until both the AnyThink id and key are non-empty.
                if (AppConfig.anyThinkAppId.isNullOrEmpty().not() && AppConfig.anyThinkAppKey.isNullOrEmpty().not()) {
                    sdkKeysReady.compareAndSet(false, true)
                } else if (!waitInApp(context)) return
            }
            ATSDK.setNetworkLogDebug(AppConfig.environment == 4)
            if (AppConfig.environment == 4) {
                ATSDK.integrationChecking(context)
            }
            // Empty values are passed to init as null rather than as empty strings.
            val key = if (AppConfig.anyThinkAppId.isNullOrEmpty()) {
                null
            } else {
                AppConfig.anyThinkAppId
            }
            ATSDK.init(
                context, key, if (AppConfig.anyThinkAppKey.isNullOrEmpty()) null else AppConfig.anyThinkAppKey
            )
            initializer.setAdTestMode(context)
            //异步获取广告位
            while (!loggedIn.get()) {
                // Login is read from preferences on each pass, and ad ids are requested only once
                // a user is logged in.
                if (PreferencesHolder.getInstance().isLoggedIn) {
                    loggedIn.compareAndSet(false, true)
                } else if (!waitInApp(context)) return
            }
            initializer.getAdIds(context)
        }
        @JvmStatic
        fun setDebuggerId(context: Context, testDeviceInfo: String?) {
            try {
                // A missing AndroidID field gives an empty string from optString. Null or
                // malformed text throws, and the catch prints it.
                val jsonObject = JSONObject(testDeviceInfo)
                val androidId = jsonObject.optString("AndroidID")
                //设置Debugger Id
                ATSDK.setDebuggerConfig(context, androidId, null)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        private fun preloadAdsAsync(exitsMain: AtomicBoolean, context: Context) {
            while (!exitsMain.get()) {
                var mainActivity: Activity? = null
                // The scan holds AppManager's lock. Any exception is printed, and the loop tries
                // again after the wait.
                if (!AppManager.instance.activities.isEmpty()) {
                    try {
                        //findCurActivityClassName
                        synchronized(AppManager.instance.lock) {
                            for (activity in AppManager.instance.activities) {
                                val className = activity.javaClass.name
                                // Matching is by substring, so the first activity whose class name
                                // contains MainActivity is chosen, whatever its package.
                                if (className.contains("MainActivity")) {
                                    mainActivity = activity
                                    break
                                }
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }

                if (mainActivity != null) {
                    exitsMain.compareAndSet(false, true)
                    // The flag is set before posting, so the loop exits and ads are set up once,
                    // on the main thread.
                    ThreadPool.runOnMainThread(Runnable { showAdOnActivity(mainActivity!!) })
                } else if (!waitInApp(context)) return
            }
        }

        private fun showAdOnActivity(mainActivity: Activity) {
            // Both calls go through the factory, so initAd and preloadAd act on the same cached
            // advert, in that order.
            AdvertFactory.getAdvert().initAd(mainActivity)
            AdvertFactory.getAdvert().preloadAd(mainActivity)
        }


    }
        /**
         * androidx.startup runs RouterInitializer before this create.
         */
        override fun dependencies(): MutableList<Class<out Initializer<*>>> {
            return mutableListOf(RouterInitializer::class.java)
        }
    }
