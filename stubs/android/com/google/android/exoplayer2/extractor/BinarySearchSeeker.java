// Stand-in for ExoPlayer 2 (served builds lack it): the seeker's time converter.
package com.google.android.exoplayer2.extractor;

public class BinarySearchSeeker {
    public interface SeekTimestampConverter {
        long timeUsToTargetTime(long timeUs);
    }
}
