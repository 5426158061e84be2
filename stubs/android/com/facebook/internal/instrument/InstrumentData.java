// Stand-in for the Facebook SDK's instrument data (the real constructor is private and lacks this type): saving it logs the error.
package com.facebook.internal.instrument;

import android.util.Log;

public final class InstrumentData {
    public enum Type { CrashShield }

    private final Throwable error;
    private final Type type;

    public InstrumentData(Throwable error, Type type) { this.error = error; this.type = type; }

    public void d() { Log.w("InstrumentData", type.name(), error); }
}
