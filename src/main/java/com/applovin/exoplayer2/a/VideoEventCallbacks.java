/*
 * Bundles an owner, one event value and a kind. invoke forwards them with the listener to a_2.x
 * for 0 (an Exception), a_2.u for 1 (an an.a_2), a_2.s for 2 (an e), AnalyticsCollector.m0 for 3
 * (a VideoSize) and AnalyticsCollector.n for the rest (DecoderCounters).
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.c.e;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.video.VideoSize;

/**
 * invoke casts owner and arg by kind. A wrong pairing surfaces only when invoke runs, as a
 * ClassCastException.
 */
public final class VideoEventCallbacks implements com.applovin.exoplayer2.l.p_2.a_2, ListenerSet.Event {
    public final int kind;
    public final Object owner;
    public final Object arg;

    @Override
    public final void invoke(final Object listener) {
        // kinds 0 to 3 have their own handlers. 4 and any other value go to AnalyticsCollector.n.
        switch (this.kind) {
            default: {
                // Reached by kind 4 and also by any negative or larger kind, and it always expects
                // DecoderCounters in arg.
                AnalyticsCollector.n((AnalyticsListener.EventTime)this.owner, (DecoderCounters)this.arg, (AnalyticsListener)listener);
                return;
            }
            case 3: {
                AnalyticsCollector.m0((AnalyticsListener.EventTime)this.owner, (VideoSize)this.arg, (AnalyticsListener)listener);
                return;
            }
            case 2: {
                a_2.s((b_2.a_2)this.owner, (e)this.arg, (b_2)listener);
                return;
            }
            case 1: {
                a_2.u((b_2.a_2)this.owner, (com.applovin.exoplayer2.an.a_2)this.arg, (b_2)listener);
                return;
            }
            case 0: {
                a_2.x((b_2.a_2)this.owner, (Exception)this.arg, (b_2)listener);
                return;
            }
        }
    }

    /**
     * All three fields are final, so one instance always takes the same branch of invoke.
     */
    public VideoEventCallbacks(final Object owner, final Object arg, final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }
}
