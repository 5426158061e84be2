/*
 * Packs owner, arg and kind so one object can serve as a listener event, a critical section or a
 * task-completion listener. invoke chooses among three handlers by kind. execute passes arg as the
 * k_2 request to eventStore.K. onComplete forwards owner, arg and the completed task to
 * EnhancedIntentService.a. Only invoke reads kind.
 */
package com.applovin.exoplayer2.a;

import android.content.Intent;

import com.applovin.exoplayer2.ac_2;
import com.applovin.exoplayer2.c.e;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.EnhancedIntentService;

import g8.k_2;

import n8.Uploader;

/**
 * owner and arg are reinterpreted in each interface method. An instance built for one interface
 * fails with ClassCastException when used through another.
 */
public final class DecoderEventCallbacks implements com.applovin.exoplayer2.l.p_2.a_2, p8.SynchronizationGuard.CriticalSection, ListenerSet.Event, OnCompleteListener
{
  public final int kind;
  public final Object owner;
  public final Object arg;
  
  public DecoderEventCallbacks(final Object owner, final Object arg, final int kind) {
    super();
    this.kind = kind;
    this.owner = owner;
    this.arg = arg;
  }
  
  @Override
  public final Object execute() {
    final Uploader worker = (Uploader)this.owner;
    final k_2 request = (k_2)this.arg;
    // AudioEventCallbacks.execute returns null, but here the value from eventStore.K goes back to
    // the caller.
    return worker.eventStore.K(request);
  }
  
  @Override
  public final void invoke(final Object listener) {
    // kinds 0 and 1 have their own handlers. All other values take the default branch.
    switch (this.kind) {
      default: {
        // Kinds such as 2, 5 or -1 all land here, and arg must then be a String.
        AnalyticsCollector.S((AnalyticsListener.EventTime)this.owner, (String)this.arg, (AnalyticsListener)listener);
        return;
      }
      case 1: {
        a_2.V((b_2.a_2)this.owner, (ac_2)this.arg, (b_2)listener);
        return;
      }
      case 0: {
        a_2.G((b_2.a_2)this.owner, (e)this.arg, (b_2)listener);
        return;
      }
    }
  }
  
  @Override
  public final void onComplete(final Task task) {
    EnhancedIntentService.a((EnhancedIntentService)this.owner, (Intent)this.arg, task);
  }
}
