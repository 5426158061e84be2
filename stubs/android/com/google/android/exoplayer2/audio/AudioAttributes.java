// Stand-in for ExoPlayer 2 (served builds lack it): a type only.
package com.google.android.exoplayer2.audio;

public final class AudioAttributes {
}
