// Stand-in for AppLovin's repackaged ExoPlayer (obfuscated): an extractor made from a factory.
package com.applovin.exoplayer2.h;

import com.applovin.exoplayer2.e.l_2;

public final class u_2 {
    public static final class a_2 {
        public static s_2 b(l_2 factory) { return new s_2() { }; }
    }
}
