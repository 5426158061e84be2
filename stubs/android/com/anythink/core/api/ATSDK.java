// Stand-in for the AnyThink ad SDK (ATSDK), which no registry serves: an ad service is not rebuilt here. init keeps
// the app id and key; ads load only once both are set (see ATInterstitial, ATRewardVideoAd). Test mode answers the
// device's Android id.
package com.anythink.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class ATSDK {
    private static final String TAG = "ATSDK";
    private static volatile String appId;
    private static volatile String appKey;
    private static boolean networkLogDebug;

    private ATSDK() {
    }

    public static void init(Context context, String appId, String appKey) {
        ATSDK.appId = appId;
        ATSDK.appKey = appKey;
        Log.i(TAG, "init " + appId);
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static void setNetworkLogDebug(boolean debug) {
        networkLogDebug = debug;
    }

    public static void integrationChecking(Context context) {
        Log.i(TAG, "integration: app id " + (appId == null ? "missing" : "set"));
    }

    public static void testModeDeviceInfo(Context context, DeviceInfoCallback callback) {
        JSONObject info = new JSONObject();
        try {
            info.put("AndroidID", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (JSONException ignored) {
        }
        callback.deviceInfo(info.toString());
    }

    public static void setDebuggerConfig(Context context, String deviceId, Object config) {
        Log.i(TAG, "debugger device " + deviceId);
    }

    /** The stand-in's own: why an ad of this placement cannot load, or null when it can. */
    public static String loadError(String placementId) {
        String error = appId == null || appKey == null ? "SDK not initialised"
                : placementId == null || placementId.isEmpty() ? "unknown placement id '" + placementId + "'" : null;
        if (networkLogDebug) Log.d(TAG, "load " + placementId + ": " + (error == null ? "ok" : error));
        return error;
    }

    /** The stand-in's own: ad callbacks come on the main thread, after the call that caused them. */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
