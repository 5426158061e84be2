/*
 * Carries an owner and one event value. invoke passes both, plus the listener, to one of four
 * handlers chosen by kind: a_2.d0 for 0, a_2.E for 1, AnalyticsCollector.K for 2 and
 * AnalyticsCollector.i0 for anything else. No other method reads kind.
 */
package com.applovin.exoplayer2.a;

import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.util.ListenerSet;

/**
 * invoke casts owner and arg by kind, and the constructor does not check that they match.
 */
public final class MediaEventCallbacks implements com.applovin.exoplayer2.l.p_2.a_2, ListenerSet.Event {
    public final int kind;
    public final Object owner;
    public final Object arg;

    @Override
    public final void invoke(final Object listener) {
        // kinds 0, 1 and 2 have their own handlers. 3 and any other value go to
        // AnalyticsCollector.i0.
        switch (this.kind) {
            default: {
                AnalyticsCollector.i0((AnalyticsListener.EventTime)this.owner, (MediaLoadData)this.arg, (AnalyticsListener)listener);
                return;
            }
            case 2: {
                // Kind 2 needs a MediaMetadata in arg and kind 1 a String. Any kind outside 0 to 2
                // needs a MediaLoadData.
                AnalyticsCollector.K((AnalyticsListener.EventTime)this.owner, (MediaMetadata)this.arg, (AnalyticsListener)listener);
                return;
            }
            case 1: {
                a_2.E((b_2.a_2)this.owner, (String)this.arg, (b_2)listener);
                return;
            }
            case 0: {
                a_2.d0((b_2.a_2)this.owner, (com.applovin.exoplayer2.g.a_2)this.arg, (b_2)listener);
                return;
            }
        }
    }

    /**
     * All fields are final, so an instance keeps the same handler for its whole lifetime.
     */
    public MediaEventCallbacks(final Object owner, final Object arg, final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }
}
