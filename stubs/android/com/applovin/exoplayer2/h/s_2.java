// Stand-in for AppLovin's repackaged ExoPlayer (obfuscated): the extractor type and its factory.
package com.applovin.exoplayer2.h;

public interface s_2 {
    interface a_2 {
        s_2 createProgressiveMediaExtractor();
    }
}
