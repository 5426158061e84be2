/*
 * Carries an owner and two event values so that invoke can call a handler that needs both. kind 0
 * sends them to a_2.r as j_2 and m_2. Any other kind sends them to AnalyticsCollector.H as a
 * Format and a DecoderReuseEvaluation. In every branch the listener goes last.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.h.j_2;
import com.applovin.exoplayer2.h.m_2;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.util.ListenerSet;

/**
 * Holds a third value, extra, because both handlers take two event arguments. The types of all
 * three fields depend on kind.
 */
public final class FormatEventCallbacks implements com.applovin.exoplayer2.l.p_2.a_2, ListenerSet.Event {
    public final int kind;
    public final Object owner;
    public final Object arg;
    public final Object extra;

    @Override
    public final void invoke(final Object listener) {
        // kind 0 goes to a_2.r and every other value to AnalyticsCollector.H.
        switch (this.kind) {
            default: {
                AnalyticsCollector.H((AnalyticsListener.EventTime)this.owner, (Format)this.arg, (DecoderReuseEvaluation)this.extra, (AnalyticsListener)listener);
                return;
            }
            case 0: {
                a_2.r((b_2.a_2)this.owner, (j_2)this.arg, (m_2)this.extra, (b_2)listener);
                return;
            }
        }
    }

    /**
     * Argument order is owner, arg, extra, kind. arg and extra keep their positions in the handler
     * call, so swapping them swaps the casts they meet.
     */
    public FormatEventCallbacks(final Object owner, final Object arg, final Object extra, final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
        this.extra = extra;
    }
}
