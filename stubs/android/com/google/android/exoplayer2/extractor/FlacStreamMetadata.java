// Stand-in for ExoPlayer 2 (served builds lack it): a FLAC stream's sample rate.
package com.google.android.exoplayer2.extractor;

public final class FlacStreamMetadata {
    public final int sampleRate;

    public FlacStreamMetadata(int sampleRate) { this.sampleRate = sampleRate; }

    /**
     * This stub does not clamp the result, unlike ExoPlayer, which keeps it between 0 and the
     * stream's last sample.
     */
    public long getSampleNumber(long timeUs) { return timeUs * sampleRate / 1_000_000L; }
}
