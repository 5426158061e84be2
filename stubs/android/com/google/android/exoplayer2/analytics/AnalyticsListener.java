// Stand-in for ExoPlayer 2 (served builds lack it): the analytics listener; nothing in the app implements it.
package com.google.android.exoplayer2.analytics;

public interface AnalyticsListener {
    final class EventTime { }
}
