// Stand-in for the AppLovin SDK's logger (obfuscated): lines go to the log.
package com.applovin.impl.sdk;

import android.util.Log;

public class w_2 {
    public void b(String tag, String message) { Log.d(tag, message); }
}
