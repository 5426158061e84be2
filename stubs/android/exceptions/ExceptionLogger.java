// Stand-in for the Facebook SDK's exception analyzer (internal): logs the exception.
package exceptions;

import android.util.Log;

public final class ExceptionLogger {
    private ExceptionLogger() {
    }

    public static void log(Throwable e) {
        if (e != null) Log.w("ExceptionLogger", e);
    }
}
