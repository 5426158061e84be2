// Stand-in for Google measurement internals (obfuscated; only measurement 21.1.0 has them): a command must get as many arguments as it expects.
package com.google.android.gms.internal.measurement;

import java.util.List;

public final class zzh {
    public static void zzh(String command, int expected, List<?> arguments) {
        if (arguments.size() != expected) throw new IllegalArgumentException(command + " expects " + expected + " arguments, got " + arguments.size());
    }
}
