// Stand-in for Google transport-runtime internals (obfuscated): its log.
package l8;

import android.util.Log;

public final class Logging {
    public static void d(String tag, String format, Object arg) { Log.d(tag, String.format(format, arg)); }
}
