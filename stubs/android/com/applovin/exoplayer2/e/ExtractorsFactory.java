// Stand-in for AppLovin's repackaged ExoPlayer (obfuscated): a type only.
package com.applovin.exoplayer2.e;

public class ExtractorsFactory {
}
