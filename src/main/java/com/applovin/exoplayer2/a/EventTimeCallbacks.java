/*
 * Holds one owner and a kind, with no argument field, so each handler gets its other input from
 * its own parameter. onRetry forwards to LikeMeFragment.handleRetry. deviceInfo gives the string
 * to AdvertInitializer.setDebuggerId, with owner as the Context. handle passes the provider on,
 * invoke routes by kind, and timeUsToTargetTime asks owner, as FlacStreamMetadata, for a sample
 * number.
 */
package com.applovin.exoplayer2.a;

import android.content.Context;

import com.anythink.core.api.DeviceInfoCallback;
import com.cb.advert.AdvertInitializer;
import com.cb.sayhibaseres.MultipleView;
import com.cb.sayhiimkit.ui.LikeMeFragment;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.extractor.BinarySearchSeeker;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

/**
 * One holder for several unrelated callbacks. Each interface method casts owner to a different
 * type, so an instance only works through the interface its owner was built for.
 */
public final class EventTimeCallbacks implements com.applovin.exoplayer2.l.p_2.a_2, DeviceInfoCallback, MultipleView.OnRetryListener, ListenerSet.Event, BinarySearchSeeker.SeekTimestampConverter, Deferred.DeferredHandler {
    public final int kind;
    public final Object owner;

    @Override
    public final void onRetry() {
        LikeMeFragment.handleRetry((LikeMeFragment)this.owner);
    }

    @Override
    public final void deviceInfo(final String s) {
        // s is passed through unchanged. A null or empty string is not filtered here.
        AdvertInitializer.setDebuggerId((Context)this.owner, s);
    }

    @Override
    public final void handle(final Provider provider) {
        CrashlyticsNativeComponentDeferredProxy.a((CrashlyticsNativeComponentDeferredProxy)this.owner, provider);
    }

    @Override
    public final void invoke(final Object listener) {
        // kind 0 goes to a_2.P and every other value to AnalyticsCollector.u. No other method
        // reads kind.
        switch (this.kind) {
            default: {
                // Only the event time and the listener go out, because this class carries no
                // argument value.
                AnalyticsCollector.u((AnalyticsListener.EventTime)this.owner, (AnalyticsListener)listener);
                return;
            }
            case 0: {
                a_2.P((b_2.a_2)this.owner, (b_2)listener);
                return;
            }
        }
    }

    @Override
    public final long timeUsToTargetTime(final long timeUs) {
        // FLAC metadata turns microseconds into a sample index using its sample rate, e.g. 500,000
        // us at 44,100 Hz is sample 22,050.
        return ((FlacStreamMetadata)this.owner).getSampleNumber(timeUs);
    }

    /**
     * Takes no argument value, unlike the other holders in this package, because no handler here
     * needs one.
     */
    public EventTimeCallbacks(final Object owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
