// Stand-in for ExoPlayer 2 (served builds lack it): an extractor made from a factory.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;

public final class ProgressiveMediaSource {
    public static final class Factory {
        public static ProgressiveMediaExtractor a(ExtractorsFactory factory) { return new ProgressiveMediaExtractor() { }; }
    }
}
