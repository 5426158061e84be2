// Stand-in for AppLovin's repackaged ExoPlayer (obfuscated): an extractor made from a factory.
package com.applovin.exoplayer2.h;

import com.applovin.exoplayer2.e.ExtractorsFactory;

public final class u_2 {
    public static final class a_2 {
        public static ProgressiveMediaExtractor b(ExtractorsFactory factory) { return new ProgressiveMediaExtractor() { }; }
    }
}
