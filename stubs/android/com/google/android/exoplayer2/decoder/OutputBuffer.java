// Stand-in for ExoPlayer 2 (served builds lack it): a decoder's output buffer and its owner.
package com.google.android.exoplayer2.decoder;

public abstract class OutputBuffer {
    public interface Owner<S extends OutputBuffer> {
        void releaseOutputBuffer(S outputBuffer);
    }
}
