// Stand-in for ExoPlayer 2 (served builds lack it): a type only.
package com.google.android.exoplayer2.video;

public final class VideoSize {
}
