// Stand-in for an AppLovin SDK setting (obfuscated): a key and its default.
package com.applovin.impl.sdk.d;

public final class b_2 {
    public final String key;
    public final long value;

    private b_2(String key, long value) { this.key = key; this.value = value; }

    public static b_2 a(String key, long value) { return new b_2(key, value); }
}
