// Stand-in for AppLovin's repackaged ExoPlayer (obfuscated): a type only.
package com.applovin.exoplayer2.g;

public class a_2 {
}
