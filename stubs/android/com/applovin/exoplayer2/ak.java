// Stand-in for AppLovin's repackaged ExoPlayer (obfuscated): a type only.
package com.applovin.exoplayer2;

public class ak {
}
