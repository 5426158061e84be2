/*
 * Turns a cursor of dropped-event rows into a ClientMetrics record, and also routes listener
 * events. apply groups the rows by source in the caller's eventsByKey map and adds one source
 * entry per map key to the result builder. It then reads the last upload window inside a
 * transaction, measures the database size and builds the record from the builder's fields. invoke
 * only forwards owner, eventsByKey and result to one of two handlers chosen by kind.
 */
package com.applovin.exoplayer2.a;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.applovin.exoplayer2.c.h_2;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.util.ListenerSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import k8.d;
import k8.e;

import o8.LastUploadWindowReader;

/**
 * Holder for several callback shapes. Which type owner, eventsByKey and result must have depends
 * on the interface method called and, for invoke, on kind.
 */
public final class LoadEventCallbacks implements com.applovin.exoplayer2.l.p_2.a_2, o8.SQLiteEventStore.Function, ListenerSet.Event {
    public final int kind;
    public final Object owner;
    /**
     * Changed by apply: rows are added to it, and every key it holds afterwards, including any
     * that were there before the call, becomes a source in the result.
     */
    public final Object eventsByKey;
    public final Object result;

    @Override
    public final Object apply(Object obj) {
        final o8.SQLiteEventStore store = (o8.SQLiteEventStore)this.owner;
        final Map droppedBySource = (Map)this.eventsByKey;
        final k8.ClientMetrics.Builder builder = (k8.ClientMetrics.Builder)this.result;
        final Cursor cursor = (Cursor)obj;
        final LogEventDropped.Reason reason = LogEventDropped.Reason.REASON_UNKNOWN;
        // Rows with the same source go into one list, kept in cursor order. A cursor with no rows
        // adds no sources.
        while (cursor.moveToNext()) {
            // Column 0 is the source name, column 1 the reason code and column 2 the dropped
            // count. For example, rows (a,1,5), (a,3,2) and (b,9,1) give a with 5 MESSAGE_TOO_OLD
            // and 2 PAYLOAD_TOO_BIG, and b with 1 REASON_UNKNOWN, plus one log line for code 9.
            final String source = cursor.getString(0);
            final int reasonCode = cursor.getInt(1);
            LogEventDropped.Reason droppedReason;
            // Codes 1 to 6 map to named reasons. 0 and any other value fall back to
            // REASON_UNKNOWN, and only the other values are logged.
            if (reasonCode != 0) {
                droppedReason = LogEventDropped.Reason.MESSAGE_TOO_OLD;
                if (reasonCode != 1) {
                    droppedReason = LogEventDropped.Reason.CACHE_FULL;
                    if (reasonCode != 2) {
                        droppedReason = LogEventDropped.Reason.PAYLOAD_TOO_BIG;
                        if (reasonCode != 3) {
                            droppedReason = LogEventDropped.Reason.MAX_RETRIES_REACHED;
                            if (reasonCode != 4) {
                                droppedReason = LogEventDropped.Reason.INVALID_PAYLOD;
                                if (reasonCode != 5) {
                                    droppedReason = LogEventDropped.Reason.SERVER_ERROR;
                                    if (reasonCode != 6) {
                                        l8.Logging.d("SQLiteEventStore", "%d is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN", reasonCode);
                                        droppedReason = reason;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            else {
                droppedReason = reason;
            }
            final long count = cursor.getLong(2);
            // The first row for a source creates its list, and later rows for that source append
            // to the same list.
            if (!droppedBySource.containsKey(source)) {
                droppedBySource.put(source, new ArrayList());
            }
            ((List)droppedBySource.get(source)).add(new LogEventDropped(count, droppedReason));
        }
        // The order of builder.sources follows the map's iteration order, which depends on the Map
        // implementation passed in, not on cursor order.
        for (final Map.Entry entry : (Set<Map.Entry>)droppedBySource.entrySet()) {
            final String key = (String)entry.getKey();
            final List value = (List)entry.getValue();
            // Wrapped as unmodifiable, so the built result cannot change the grouped lists.
            final k8.LogSourceMetrics sourceMetrics = new k8.LogSourceMetrics(key, Collections.unmodifiableList(value));
            builder.sources.add(sourceMetrics);
        }
        // Read once, before the transaction, and handed to LastUploadWindowReader together with
        // the query cursor.
        final long now = store.clock.getTime();
        final SQLiteDatabase database = store.getDb();
        // endTransaction runs in finally, so the transaction is closed even when the query or its
        // callback throws. When that happens setTransactionSuccessful is skipped and the
        // transaction rolls back.
        database.beginTransaction();
        e period;
        try {
            // LIMIT 1 lets at most one row reach the reader. Its return value is cast to e and
            // becomes the window.
            period = (e)o8.SQLiteEventStore.tryWithCursor(database.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]), new LastUploadWindowReader(now));
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        builder.window = period;
        final long pageCount = store.getDb().compileStatement("PRAGMA page_count").simpleQueryForLong();
        // Database size in bytes is page size times page count, e.g. 4096 * 250 = 1,024,000.
        final long bytes = store.getDb().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
        // The limit read from o8.e.a.b goes with the byte count into d, and that object is wrapped
        // in GlobalMetrics.
        final long limit = o8.e.a.b;
        final d storage = new d(bytes, limit);
        builder.global = new k8.GlobalMetrics(storage);
        // Read through appNamespace.get() at the end of every apply call.
        builder.appNamespace = store.appNamespace.get();
        // The sources list is wrapped as unmodifiable only in the returned record. builder.sources
        // itself stays mutable.
        return new k8.ClientMetrics(builder.window, Collections.unmodifiableList(builder.sources), builder.global, builder.appNamespace);
    }

    /**
     * Stores the four values without checks. apply and invoke expect different types in the same
     * fields.
     */
    public LoadEventCallbacks(final Object owner, final Object eventsByKey, final Object result, final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.eventsByKey = eventsByKey;
        this.result = result;
    }

    @Override
    public final void invoke(final Object listener) {
        // kind 0 goes to a_2.l and every other value to AnalyticsCollector.V. The fields must hold
        // the types cast in the chosen branch, or a ClassCastException follows.
        switch (this.kind) {
            default: {
                AnalyticsCollector.V((AnalyticsListener.EventTime)this.owner, (LoadEventInfo)this.eventsByKey, (MediaLoadData)this.result, (AnalyticsListener)listener);
                return;
            }
            case 0: {
                a_2.l((b_2.a_2)this.owner, (com.applovin.exoplayer2.v_2)this.eventsByKey, (h_2)this.result, (b_2)listener);
                return;
            }
        }
    }
}
