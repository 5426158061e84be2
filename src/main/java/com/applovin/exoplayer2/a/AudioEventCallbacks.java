/*
 * Bundles an owner, an argument and a kind into one object that can act as a listener event, a
 * critical section or a task continuation. invoke picks a handler by kind and passes the listener
 * last. execute casts owner to Uploader and arg to an Iterable and hands it to eventStore.G. then
 * gives owner, arg and the finished Task to FcmBroadcastProcessor.d.
 */
package com.applovin.exoplayer2.a;

import android.content.Context;
import android.content.Intent;

import com.applovin.exoplayer2.am;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FcmBroadcastProcessor;

import n8.Uploader;

/**
 * Callback holder whose owner and arg are cast differently in each interface method and, in
 * invoke, for each kind. The constructor checks none of these types.
 */
public final class AudioEventCallbacks implements com.applovin.exoplayer2.l.p_2.a_2, p8.SynchronizationGuard.CriticalSection, ListenerSet.Event, Continuation
{
  /**
   * Read only by invoke, so execute and then behave the same for any kind.
   */
  public final int kind;
  public final Object owner;
  public final Object arg;
  
  public AudioEventCallbacks(Object owner, Object arg, int kind) {
    super();
    this.kind = kind;
    this.owner = owner;
    this.arg = arg;
  }
  
  @Override
  public final Object execute() {
    // Throws ClassCastException unless owner is an Uploader and arg an Iterable. The result is
    // always null.
    final Uploader worker = (Uploader) this.owner;
    final Iterable iterable = (Iterable) this.arg;
    worker.eventStore.G(iterable);
    return null;
  }
  
  @Override
  public final void invoke(final Object listener) {
    // kinds 0, 1 and 3 have their own handlers. 2 and any other value fall to the default branch.
    switch (this.kind) {
      default: {
        AnalyticsCollector.k0((AnalyticsListener.EventTime) this.owner, (AudioAttributes) this.arg, (AnalyticsListener)listener);
        return;
      }
      case 1: {
        a_2.k((b_2.a_2) this.owner, (am)this.arg, (b_2)listener);
        return;
      }
      case 0: {
        a_2.o((b_2.a_2) this.owner, (Exception) this.arg, (b_2)listener);
        return;
      }
      case 3: {
        AnalyticsCollector.T((AnalyticsListener.EventTime) this.owner, (DecoderCounters)this.arg, (AnalyticsListener)listener);
        return;
      }
    }
  }
  
  @Override
  public final Object then(final Task task) {
    // Returns whatever FcmBroadcastProcessor.d returns for this task, with owner used as the
    // Context and arg as the Intent.
    return FcmBroadcastProcessor.d((Context)this.owner, (Intent)this.arg, task);
  }
}
