// Stand-in for Mintegral SDK internals (not served): its log.
package com.mbridge.msdk.foundation.tools;

import android.util.Log;

public final class v_2 {
    public static void a(String tag, String message) { Log.d(tag, message); }
    public static void d(String tag, String message) { Log.e(tag, message); }
}
