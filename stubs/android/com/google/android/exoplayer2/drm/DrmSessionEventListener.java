// Stand-in for ExoPlayer 2 (served builds lack it): no DRM here; nothing in the app listens, so the event does nothing.
package com.google.android.exoplayer2.drm;

public interface DrmSessionEventListener {
    final class EventDispatcher {
        public static void c(EventDispatcher dispatcher, DrmSessionEventListener listener) { }
    }
}
