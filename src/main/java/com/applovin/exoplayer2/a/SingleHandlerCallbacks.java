/*
 * Wraps one owner object so that it can stand in for five different callback interfaces. Each
 * method forwards to a fixed target with owner cast to the type that target expects. Item clicks
 * go to AnchorHomeActivity.onAlbumVideoClick, child clicks to
 * PaymentCardDialog.onCardItemChildClick, extractor creation to u_2.a_2.b, listener events to
 * a_2.q and buffer release to the subtitle decoder.
 */
package com.applovin.exoplayer2.a;

import android.view.View;

import com.applovin.exoplayer2.e.ExtractorsFactory;
import com.cb.sayhihomeui.activity.AnchorHomeActivity;
import com.cb.sayhistoreui.card.PaymentCardDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.exoplayer2.decoder.OutputBuffer;
import com.google.android.exoplayer2.text.SimpleSubtitleDecoder;
import com.google.android.exoplayer2.text.SubtitleOutputBuffer;
import com.library.common.base.BaseRVAdapter;
import com.net.httpworker.entity.AlbumVideoBean;

/**
 * There is no kind field, so each interface method always goes to the single handler shown. owner
 * must match the type cast in whichever method is called.
 */
public final class SingleHandlerCallbacks implements com.applovin.exoplayer2.l.p_2.a_2, com.applovin.exoplayer2.h.ProgressiveMediaExtractor.Factory, BaseRVAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, OutputBuffer.Owner {
    public final Object owner;

    public SingleHandlerCallbacks(final Object owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(final int position, final Object item) {
        // item is cast to AlbumVideoBean, so the adapter must hold that type. position is passed
        // through unchanged.
        AnchorHomeActivity.onAlbumVideoClick((AnchorHomeActivity)this.owner, position, (AlbumVideoBean)item);
    }

    @Override
    public final com.applovin.exoplayer2.h.ProgressiveMediaExtractor createProgressiveMediaExtractor() {
        // Each call goes to u_2.a_2.b again, and no result is kept in this object.
        return com.applovin.exoplayer2.h.u_2.a_2.b((ExtractorsFactory)this.owner);
    }

    @Override
    public final void onItemChildClick(final BaseQuickAdapter baseQuickAdapter, final View view, final int position) {
        // The adapter, view and position pass through untouched. Only owner is cast.
        PaymentCardDialog.onCardItemChildClick((PaymentCardDialog)this.owner, baseQuickAdapter, view, position);
    }

    @Override
    public final void invoke(final Object listener) {
        // Every instance goes to a_2.q, whatever the owner was built for.
        a_2.q((b_2.a_2)this.owner, (b_2)listener);
    }

    /**
     * The cast to SubtitleOutputBuffer throws ClassCastException for any other buffer type.
     */
    @Override
    public final void releaseOutputBuffer(final OutputBuffer outputBuffer) {
        ((SimpleSubtitleDecoder)this.owner).releaseOutputBuffer((SubtitleOutputBuffer)outputBuffer);
    }
}
