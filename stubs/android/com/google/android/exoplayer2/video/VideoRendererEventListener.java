// Stand-in for ExoPlayer 2 (served builds lack it): nothing in the app listens to the video renderer, so its event does nothing.
package com.google.android.exoplayer2.video;

public interface VideoRendererEventListener {
    final class EventDispatcher {
        public static void b(EventDispatcher dispatcher, String decoderName) { }
    }
}
