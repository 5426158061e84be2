// Stand-in for AppLovin's repackaged ExoPlayer (obfuscated): a type only.
package com.applovin.exoplayer2.h;

public class ad_2 {
}
