// Stand-in for AppLovin's repackaged ExoPlayer (obfuscated): a player part and its event. Unreached by the app: does nothing.
package com.applovin.exoplayer2.b;

import com.applovin.exoplayer2.c.e;

public class g {
    public static class a_2 {
        public static void h(a_2 target, e data) { }
    }
}
