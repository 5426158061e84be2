// Stand-in for AppLovin's repackaged ExoPlayer (obfuscated): types only.
package com.applovin.exoplayer2;

public class an {
    public static class a_2 { }

    public static class e { }
}
