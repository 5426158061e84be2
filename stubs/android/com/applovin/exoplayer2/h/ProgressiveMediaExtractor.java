// Stand-in for AppLovin's repackaged ExoPlayer (obfuscated): the extractor type and its factory.
package com.applovin.exoplayer2.h;

public interface ProgressiveMediaExtractor {
    interface Factory {
        ProgressiveMediaExtractor createProgressiveMediaExtractor();
    }
}
