/*
 * Static handlers that each take a b_2 listener plus event data and return at once, leaving every
 * argument untouched. Many methods share the same parameter list and differ only in name, so
 * routing an event to one or another gives the same result. No argument is dereferenced, so
 * passing null for any of them cannot raise a NullPointerException.
 */
package com.applovin.exoplayer2.a;

import androidx.annotation.Nullable;

import com.applovin.exoplayer2.ab_2;
import com.applovin.exoplayer2.ac_2;
import com.applovin.exoplayer2.ak;
import com.applovin.exoplayer2.am;
import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.c.e;
import com.applovin.exoplayer2.c.h_2;
import com.applovin.exoplayer2.h.ad_2;
import com.applovin.exoplayer2.h.j_2;
import com.applovin.exoplayer2.h.m_2;
import com.applovin.exoplayer2.m.o_2;

import java.io.IOException;

/**
 * Every method here takes the listener first, then an event time or a source, and has an empty
 * body. Calling any of them has no effect, and none of their arguments is read or stored.
 */
public final class AnalyticsListenerDefaults {
    /**
     * Same parameters as Q, including the nullable details, and neither one touches item or
     * details.
     */
    public static void A(final b_2 listener, final b_2.a_2 eventTime, final com.applovin.exoplayer2.v_2 item, @Nullable final h_2 details) {
    }

    /**
     * B, R, b0 and g0 all take only an Exception after the event time, and none of them throws it
     * or logs it.
     */
    public static void B(final b_2 listener, final b_2.a_2 eventTime, final Exception error) {
    }

    public static void C(final b_2 listener, final b_2.a_2 eventTime, final Object object, final long value) {
    }

    /**
     * D and S take the same single String, and a null or empty name makes no difference to either.
     */
    public static void D(final b_2 listener, final b_2.a_2 eventTime, final String name) {
    }

    /**
     * Deprecated only causes a compile-time warning at call sites. The body is as empty as in the
     * methods that are not deprecated, and T has the same shape.
     */
    @Deprecated
    public static void E(final b_2 listener, final b_2.a_2 eventTime, final String name, final long value) {
    }

    /**
     * F and U share a String plus two longs, and the two longs are never compared or checked for
     * order.
     */
    public static void F(final b_2 listener, final b_2.a_2 eventTime, final String name, final long first, final long second) {
    }

    /**
     * G, V, c0, k0 and the deprecated h0 each take one boolean, and true and false lead to the
     * same outcome.
     */
    public static void G(final b_2 listener, final b_2.a_2 eventTime, final boolean flag) {
    }

    /**
     * Deprecated, while W, with the same parameter list, is not. Moving a caller between them
     * changes only compiler warnings.
     */
    @Deprecated
    public static void H(final b_2 listener, final b_2.a_2 eventTime, final boolean flag, final int value) {
    }

    /**
     * The only method here that takes a source and details instead of an event time.
     */
    public static void I(final b_2 listener, final an source, final b_2.b_3 details) {
    }

    /**
     * J, X and a are the deprecated events that take nothing beyond the event time. d0, i0, l0, n0
     * and o0 have the same shape without the deprecation.
     */
    @Deprecated
    public static void J(final b_2 listener, final b_2.a_2 eventTime) {
    }

    /**
     * The single-int events K, Y, c, j0, m0 and the deprecated e0 accept any int, including
     * negative values, without a check.
     */
    public static void K(final b_2 listener, final b_2.a_2 eventTime, final int value) {
    }

    /**
     * L and g take the same int and two longs, with no range check on any of them.
     */
    public static void L(final b_2 listener, final b_2.a_2 eventTime, final int value, final long first, final long second) {
    }

    /**
     * M and h pair an int with an e, and both are deprecated. N, Z, f0 and s take the e alone.
     */
    @Deprecated
    public static void M(final b_2 listener, final b_2.a_2 eventTime, final int value, final e data) {
    }

    public static void N(final b_2 listener, final b_2.a_2 eventTime, final e data) {
    }

    /**
     * O, a0 and v share the j_2 and m_2 pair, and w adds an IOException and a flag to that same
     * pair.
     */
    public static void O(final b_2 listener, final b_2.a_2 eventTime, final j_2 info, final m_2 data) {
    }

    @Deprecated
    public static void P(final b_2 listener, final b_2.a_2 eventTime, final com.applovin.exoplayer2.v_2 item) {
    }

    public static void Q(final b_2 listener, final b_2.a_2 eventTime, final com.applovin.exoplayer2.v_2 item, @Nullable final h_2 details) {
    }

    public static void R(final b_2 listener, final b_2.a_2 eventTime, final Exception error) {
    }

    public static void S(final b_2 listener, final b_2.a_2 eventTime, final String name) {
    }

    @Deprecated
    public static void T(final b_2 listener, final b_2.a_2 eventTime, final String name, final long value) {
    }

    public static void U(final b_2 listener, final b_2.a_2 eventTime, final String name, final long first, final long second) {
    }

    public static void V(final b_2 listener, final b_2.a_2 eventTime, final boolean flag) {
    }

    public static void W(final b_2 listener, final b_2.a_2 eventTime, final boolean flag, final int value) {
    }

    @Deprecated
    public static void X(final b_2 listener, final b_2.a_2 eventTime) {
    }

    public static void Y(final b_2 listener, final b_2.a_2 eventTime, final int value) {
    }

    public static void Z(final b_2 listener, final b_2.a_2 eventTime, final e data) {
    }

    @Deprecated
    public static void a(final b_2 listener, final b_2.a_2 eventTime) {
    }

    public static void a0(final b_2 listener, final b_2.a_2 eventTime, final j_2 info, final m_2 data) {
    }

    /**
     * The only method whose single extra argument is a float, so NaN or infinity is accepted like
     * any other value.
     */
    public static void b(final b_2 listener, final b_2.a_2 eventTime, final float value) {
    }

    public static void b0(final b_2 listener, final b_2.a_2 eventTime, final Exception error) {
    }

    public static void c(final b_2 listener, final b_2.a_2 eventTime, final int value) {
    }

    public static void c0(final b_2 listener, final b_2.a_2 eventTime, final boolean flag) {
    }

    /**
     * The two ints are not checked against each other.
     */
    public static void d(final b_2 listener, final b_2.a_2 eventTime, final int first, final int second) {
    }

    public static void d0(final b_2 listener, final b_2.a_2 eventTime) {
    }

    /**
     * Deprecated, and takes three ints and a float, none of them read.
     */
    @Deprecated
    public static void e(final b_2 listener, final b_2.a_2 eventTime, final int first, final int second, final int third, final float value) {
    }

    @Deprecated
    public static void e0(final b_2 listener, final b_2.a_2 eventTime, final int value) {
    }

    /**
     * f takes an int and then a long, and l takes them in the reverse order. Calling one in place
     * of the other changes nothing.
     */
    public static void f(final b_2 listener, final b_2.a_2 eventTime, final int first, final long second) {
    }

    public static void f0(final b_2 listener, final b_2.a_2 eventTime, final e data) {
    }

    public static void g(final b_2 listener, final b_2.a_2 eventTime, final int value, final long first, final long second) {
    }

    public static void g0(final b_2 listener, final b_2.a_2 eventTime, final Exception error) {
    }

    @Deprecated
    public static void h(final b_2 listener, final b_2.a_2 eventTime, final int value, final e data) {
    }

    @Deprecated
    public static void h0(final b_2 listener, final b_2.a_2 eventTime, final boolean flag) {
    }

    @Deprecated
    public static void i(final b_2 listener, final b_2.a_2 eventTime, final int value, final com.applovin.exoplayer2.v_2 item) {
    }

    public static void i0(final b_2 listener, final b_2.a_2 eventTime) {
    }

    /**
     * Deprecated. The long time value, like the name, is never read.
     */
    @Deprecated
    public static void j(final b_2 listener, final b_2.a_2 eventTime, final int value, final String name, final long time) {
    }

    public static void j0(final b_2 listener, final b_2.a_2 eventTime, final int value) {
    }

    public static void k(final b_2 listener, final b_2.a_2 eventTime, final long value) {
    }

    public static void k0(final b_2 listener, final b_2.a_2 eventTime, final boolean flag) {
    }

    public static void l(final b_2 listener, final b_2.a_2 eventTime, final long first, final int second) {
    }

    public static void l0(final b_2 listener, final b_2.a_2 eventTime) {
    }

    /**
     * item may be null. Like every other argument here, it is ignored.
     */
    public static void m(final b_2 listener, final b_2.a_2 eventTime, @Nullable final ab_2 item, final int value) {
    }

    public static void m0(final b_2 listener, final b_2.a_2 eventTime, final int value) {
    }

    public static void n(final b_2 listener, final b_2.a_2 eventTime, final ac_2 data) {
    }

    public static void n0(final b_2 listener, final b_2.a_2 eventTime) {
    }

    public static void o(final b_2 listener, final b_2.a_2 eventTime, final ak data) {
    }

    public static void o0(final b_2 listener, final b_2.a_2 eventTime) {
    }

    public static void p(final b_2 listener, final b_2.a_2 eventTime, final am data) {
    }

    public static void q(final b_2 listener, final b_2.a_2 eventTime, final an.a_2 data) {
    }

    /**
     * The two an.e arguments may even be the same object, because nothing compares them.
     */
    public static void r(final b_2 listener, final b_2.a_2 eventTime, final an.e first, final an.e second, final int value) {
    }

    public static void s(final b_2 listener, final b_2.a_2 eventTime, final e data) {
    }

    public static void t(final b_2 listener, final b_2.a_2 eventTime, final com.applovin.exoplayer2.g.a_2 data) {
    }

    /**
     * The second parameter is the j.h_2 type, a different class from the imported c.h_2 that A and
     * Q take.
     */
    public static void u(final b_2 listener, final b_2.a_2 eventTime, final ad_2 first, final com.applovin.exoplayer2.j.h_2 second) {
    }

    public static void v(final b_2 listener, final b_2.a_2 eventTime, final j_2 info, final m_2 data) {
    }

    /**
     * The IOException is only a parameter. Nothing here throws it or rethrows it.
     */
    public static void w(final b_2 listener, final b_2.a_2 eventTime, final j_2 info, final m_2 data, final IOException error, final boolean flag) {
    }

    /**
     * Takes m_2 alone, without the j_2 that O, a0, v and w pair it with.
     */
    public static void x(final b_2 listener, final b_2.a_2 eventTime, final m_2 data) {
    }

    public static void y(final b_2 listener, final b_2.a_2 eventTime, final o_2 data) {
    }

    /**
     * Deprecated twin of P. Both take only a v_2 item.
     */
    @Deprecated
    public static void z(final b_2 listener, final b_2.a_2 eventTime, final com.applovin.exoplayer2.v_2 item) {
    }
}
