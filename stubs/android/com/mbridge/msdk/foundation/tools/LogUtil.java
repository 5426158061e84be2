// Stand-in for Mintegral SDK internals (not served): its log.
package com.mbridge.msdk.foundation.tools;

import android.util.Log;

public final class LogUtil {
    public static void d(String tag, String message) { Log.d(tag, message); }
    public static void e(String tag, String message) { Log.e(tag, message); }
}
