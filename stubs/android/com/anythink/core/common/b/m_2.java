// Stand-in for the AnyThink ad SDK internals (obfuscated; see ATSDK): the SDK's state, one per process, with the ids it was given.
package com.anythink.core.common.b;

public final class m_2 {
    private static final m_2 INSTANCE = new m_2();
    public String appId;
    public String appKey;

    public static m_2 a() { return INSTANCE; }

    public String n() { return appId; }

    public String e() { return appKey; }
}
