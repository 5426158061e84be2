/*
 * Stand-in for the Helium SDK's Partner (no registry serves the SDK): a partner network's name and SDK version.
 */
package com.chartboost.heliumsdk.impl;

public class Partner {
    public final String name;
    public final String displayName;
    public final String version;

    public Partner(String name, String displayName, String version) {
        this.name = name;
        this.displayName = displayName;
        this.version = version;
    }
}
