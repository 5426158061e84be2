// Stand-in for AppLovin's repackaged ExoPlayer (obfuscated): the analytics listener and its event types; nothing in the app implements it.
package com.applovin.exoplayer2.a;

public interface b_2 {
    class a_2 { }

    class b_3 { }
}
