// Stand-in for ExoPlayer 2 (served builds lack it): nothing in the app listens to the audio renderer, so its events do nothing.
package com.google.android.exoplayer2.audio;

import com.google.android.exoplayer2.decoder.DecoderCounters;

public interface AudioRendererEventListener {
    final class EventDispatcher {
        public static void c(EventDispatcher dispatcher, Exception error) { }
        public static void g(EventDispatcher dispatcher, String decoderName) { }
        public static void j(EventDispatcher dispatcher, DecoderCounters counters) { }
    }
}
