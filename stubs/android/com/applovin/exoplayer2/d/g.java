// Stand-in for AppLovin's repackaged ExoPlayer (obfuscated): a player part and its event. Unreached by the app: does nothing.
package com.applovin.exoplayer2.d;

public class g {
    public static class a_2 {
        public static void e(a_2 target, g data) { }
    }
}
