// Stand-in for AppLovin's repackaged ExoPlayer (obfuscated): a player part and its event. Unreached by the app: does nothing.
package com.applovin.exoplayer2.m;

import com.applovin.exoplayer2.c.e;

public class n_2 {
    public static class a_2 {
        public static void d(a_2 target, e data) { }
    }
}
