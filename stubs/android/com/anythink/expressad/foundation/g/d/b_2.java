// Stand-in for the AnyThink ad SDK internals (obfuscated; see ATSDK): a value made for a key.
package com.anythink.expressad.foundation.g.d;

public final class b_2 {
    public final String key;

    private b_2(String key) { this.key = key; }

    public static b_2 a(String key) { return new b_2(key); }
}
