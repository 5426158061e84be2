// Stand-in for ExoPlayer 2 (served builds lack it): keeps the ad playback state it is given.
package com.google.android.exoplayer2.source.ads;

public final class ServerSideInsertedAdsMediaSource {
    public AdPlaybackState adPlaybackState;

    public static void a(ServerSideInsertedAdsMediaSource source, AdPlaybackState state) { source.adPlaybackState = state; }
}
