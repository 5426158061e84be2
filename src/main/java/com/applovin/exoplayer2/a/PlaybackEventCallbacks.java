/*
 * Bundles an owner, one event value and a kind. invoke forwards them with the listener to a_2.K
 * for 0 (arg an Exception), a_2.h0 for 1 (an m_2), AnalyticsCollector.r for 2 (PlaybackParameters)
 * and AnalyticsCollector.j for anything else (DecoderCounters). A kind of 3, -1 or 100 therefore
 * reaches the same default handler.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.h.m_2;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.util.ListenerSet;

/**
 * invoke casts owner and arg by kind, and the constructor does not check that they match.
 */
public final class PlaybackEventCallbacks implements com.applovin.exoplayer2.l.p_2.a_2, ListenerSet.Event {
    public final int kind;
    public final Object owner;
    public final Object arg;

    @Override
    public final void invoke(final Object listener) {
        // kinds 0, 1 and 2 have their own handlers. 3 and any other value go to
        // AnalyticsCollector.j.
        switch (this.kind) {
            default: {
                AnalyticsCollector.j((AnalyticsListener.EventTime)this.owner, (DecoderCounters)this.arg, (AnalyticsListener)listener);
                return;
            }
            case 2: {
                AnalyticsCollector.r((AnalyticsListener.EventTime)this.owner, (PlaybackParameters)this.arg, (AnalyticsListener)listener);
                return;
            }
            case 1: {
                a_2.h0((b_2.a_2)this.owner, (m_2)this.arg, (b_2)listener);
                return;
            }
            case 0: {
                a_2.K((b_2.a_2)this.owner, (Exception)this.arg, (b_2)listener);
                return;
            }
        }
    }

    /**
     * All three fields are final, so each instance stays bound to one branch of invoke for its
     * lifetime.
     */
    public PlaybackEventCallbacks(final Object owner, final Object arg, final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }
}
