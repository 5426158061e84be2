// Stand-in for Google measurement internals (obfuscated; only measurement 21.1.0 has them): the command names.
package com.google.android.gms.internal.measurement;

public enum zzbl {
}
