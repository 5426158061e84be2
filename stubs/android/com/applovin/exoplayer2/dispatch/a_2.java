// Stand-in for AppLovin's repackaged ExoPlayer (obfuscated): a player part and its event. Unreached by the app: does nothing.
package com.applovin.exoplayer2.dispatch;

public class a_2 {
    public static void b0(a_2 target) { }
}
