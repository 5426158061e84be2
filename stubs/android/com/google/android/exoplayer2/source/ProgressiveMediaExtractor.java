// Stand-in for ExoPlayer 2 (served builds lack it): the extractor type and its factory.
package com.google.android.exoplayer2.source;

public interface ProgressiveMediaExtractor {
    interface Factory {
        ProgressiveMediaExtractor createProgressiveMediaExtractor();
    }
}
