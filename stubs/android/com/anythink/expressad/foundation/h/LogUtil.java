// Stand-in for the AnyThink ad SDK internals (obfuscated; see ATSDK): its log.
package com.anythink.expressad.foundation.h;

import android.util.Log;

public final class LogUtil {
    public static void d(String tag, String message) { Log.d(tag, message); }
}
