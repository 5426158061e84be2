// Stand-in for ExoPlayer 2 (served builds lack it): a type only.
package com.google.android.exoplayer2.text;

import com.google.android.exoplayer2.decoder.OutputBuffer;

public abstract class SubtitleOutputBuffer extends OutputBuffer {
}
