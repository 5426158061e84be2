// Stand-in for the SVGAPlayer animation entity (not served): the sounds it holds.
package com.opensource.svgaplayer.proto;

import java.util.List;

public final class MovieEntity {
    public final List<?> audios;

    public MovieEntity(List<?> audios) { this.audios = audios; }
}
