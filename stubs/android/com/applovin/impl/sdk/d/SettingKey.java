// Stand-in for an AppLovin SDK setting (obfuscated): a key and its default.
package com.applovin.impl.sdk.d;

public final class SettingKey {
    public final String key;
    public final long value;

    private SettingKey(String key, long value) { this.key = key; this.value = value; }

    public static SettingKey of(String key, long value) { return new SettingKey(key, value); }
}
