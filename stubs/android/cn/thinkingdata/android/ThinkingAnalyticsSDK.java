// Stand-in for the ThinkingData analytics SDK, which no registry serves: events go to the log.
package cn.thinkingdata.android;

import android.util.Log;

import org.json.JSONObject;

public class ThinkingAnalyticsSDK {
    /**
     * This only logs, while the real SDK uploads events.
     */
    public void track(String eventName, JSONObject properties) {
        Log.i("ThinkingAnalytics", eventName + " " + properties);
    }
}
