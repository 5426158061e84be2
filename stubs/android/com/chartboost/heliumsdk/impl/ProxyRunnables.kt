/*
 * Stand-ins for the Helium SDK's proxy auction steps (no registry serves the SDK): each pre-cached bid taken into its
 * auction, then the auction's end handed to its listener.
 */
package com.chartboost.heliumsdk.impl

import com.chartboost.heliumsdk.domain.Bid

class ProxyBidRunnable(private val manager: PlacementManager, private val bid: Bid) : Runnable {
    override fun run() {
        manager.proxyBids.remove(bid)
    }
}

class ProxyAuctionRunnable(private val manager: PlacementManager, private val auction: PlacementManager.ProxyAuction) :
    Runnable {
    override fun run() {
        manager.pendingAuctions.remove(auction.adIdentifier)
        auction.listener.onProxyAuctionFinished()
    }
}
