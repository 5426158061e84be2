// Stand-in for the AppLovin SDK's logger (obfuscated): lines go to the log.
package com.applovin.impl.sdk;

import android.util.Log;

public class Logger {
    public void d(String tag, String message) { Log.d(tag, message); }
}
