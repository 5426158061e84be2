// Stand-in for ExoPlayer 2 (served builds lack it): no subtitles are decoded here, so a released buffer needs nothing.
package com.google.android.exoplayer2.text;

public abstract class SimpleSubtitleDecoder {
    public void releaseOutputBuffer(SubtitleOutputBuffer outputBuffer) { }
}
