// Stand-in for AppLovin's repackaged ExoPlayer (obfuscated): the listener set's event.
package com.applovin.exoplayer2.l;

public final class p_2 {
    public interface a_2 {
        void invoke(Object listener);
    }
}
