// Stand-in for Google measurement internals (obfuscated; only measurement 21.1.0 has them): the measurement service's log.
package com.google.android.gms.measurement.internal;

import android.util.Log;

public class zzge {
    public static final class Level {
        private final int priority;

        Level(int priority) { this.priority = priority; }

        public void zza(String message) { Log.println(priority, "zzge", String.valueOf(message)); }
    }

    public static final class Logger {
        public Level zzd() { return new Level(Log.ERROR); }

        public Level zzj() { return new Level(Log.INFO); }
    }

    public Logger zzay() { return new Logger(); }
}
