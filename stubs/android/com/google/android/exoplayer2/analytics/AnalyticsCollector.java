// Stand-in for ExoPlayer 2 (served builds lack it): the collector's events; no listener in the app observes them, so they do nothing.
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.*;
import com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.decoder.*;
import com.google.android.exoplayer2.source.*;
import com.google.android.exoplayer2.video.VideoSize;

/**
 * Every body here is empty and ignores its listener, whereas ExoPlayer's AnalyticsCollector passes
 * each playback event on to its AnalyticsListeners.
 */
public class AnalyticsCollector {
    public static void H(EventTime t, Format f, DecoderReuseEvaluation e, AnalyticsListener l) { }
    public static void K(EventTime t, MediaMetadata m, AnalyticsListener l) { }
    public static void S(EventTime t, String name, AnalyticsListener l) { }
    public static void T(EventTime t, DecoderCounters c, AnalyticsListener l) { }
    public static void V(EventTime t, LoadEventInfo i, MediaLoadData d, AnalyticsListener l) { }
    public static void i0(EventTime t, MediaLoadData d, AnalyticsListener l) { }
    public static void j(EventTime t, DecoderCounters c, AnalyticsListener l) { }
    public static void k0(EventTime t, AudioAttributes a, AnalyticsListener l) { }
    public static void m0(EventTime t, VideoSize s, AnalyticsListener l) { }
    public static void n(EventTime t, DecoderCounters c, AnalyticsListener l) { }
    public static void r(EventTime t, PlaybackParameters p, AnalyticsListener l) { }
    public static void u(EventTime t, AnalyticsListener l) { }
    public static void v(AnalyticsCollector collector) { }
}
