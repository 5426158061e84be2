// Stand-in for AppLovin's repackaged ExoPlayer (obfuscated): a player part and its event. Unreached by the app: does nothing.
package com.applovin.exoplayer2.notify;

public class w_2 {
    public static class b_2 { }

    public static void a(w_2 target, b_2 data) { }
}
