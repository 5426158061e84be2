// Stand-in for AppLovin's repackaged ExoPlayer (obfuscated): the analytics collector's events; no listener in the app observes them, so they do nothing.
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.*;
import com.applovin.exoplayer2.c.e;
import com.applovin.exoplayer2.c.h_2;
import com.applovin.exoplayer2.h.j_2;
import com.applovin.exoplayer2.h.m_2;

/**
 * Every method here has an empty body, so no event reaches listener l, whereas ExoPlayer's
 * analytics collector hands each event to its listeners.
 */
public class a_2 {
    public static void E(b_2.a_2 t, String name, b_2 l) { }
    public static void G(b_2.a_2 t, e data, b_2 l) { }
    public static void K(b_2.a_2 t, Exception error, b_2 l) { }
    public static void P(b_2.a_2 t, b_2 l) { }
    public static void V(b_2.a_2 t, ac_2 data, b_2 l) { }
    public static void d0(b_2.a_2 t, com.applovin.exoplayer2.g.a_2 data, b_2 l) { }
    public static void h0(b_2.a_2 t, m_2 data, b_2 l) { }
    public static void k(b_2.a_2 t, am data, b_2 l) { }
    public static void l(b_2.a_2 t, v_2 format, h_2 details, b_2 l) { }
    public static void o(b_2.a_2 t, Exception error, b_2 l) { }
    public static void q(b_2.a_2 t, b_2 l) { }
    public static void r(b_2.a_2 t, j_2 info, m_2 data, b_2 l) { }
    public static void s(b_2.a_2 t, e data, b_2 l) { }
    public static void u(b_2.a_2 t, an.a_2 data, b_2 l) { }
    public static void x(b_2.a_2 t, Exception error, b_2 l) { }
}
