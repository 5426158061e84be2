// Stand-in for AppLovin's repackaged ExoPlayer (obfuscated): a player view and its event. Unreached by the app: does nothing.
package com.applovin.exoplayer2.ui;

public class f_2 {
    public static void u(f_2 target) { }
}
