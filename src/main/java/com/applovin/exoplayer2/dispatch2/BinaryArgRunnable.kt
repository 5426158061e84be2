package com.applovin.exoplayer2.dispatch2

import android.animation.ObjectAnimator
import app.callback.MessageCallback
import model.Conversation
import com.cb.im.presenter.RecentConversationPresenter
import com.cb.rtm.im.service.impl.MessageServiceImpl
import com.cb.sayhicallkit.databinding.LayoutCallingBinding
import com.cb.sayhicallkit.ui.CallActivity
import com.cb.sayhimatchui.MatchSuccessActivity
import com.chartboost.heliumsdk.ad.HeliumAd
import com.chartboost.heliumsdk.ad.HeliumBannerAdListener
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.source.ads.AdPlaybackState
import com.google.android.exoplayer2.source.ads.ServerSideInsertedAdsMediaSource
import com.google.android.exoplayer2.video.VideoRendererEventListener

/** Runs the action selected by [switchingPaths] with [function] and [secondFunction]. */
class BinaryArgRunnable(val function: Any, val secondFunction: Any, val switchingPaths:Int) : Runnable {

  override fun run() {
    // Each case casts both arguments to the types its action expects. Any value outside 0..10
    // falls to the else branch, so secondFunction must then be a String.
    when(switchingPaths){
        0 -> com.applovin.exoplayer2.b.g.a_2.h((function as com.applovin.exoplayer2.b.g.a_2), (secondFunction as com.applovin.exoplayer2.c.e))
        1 -> com.applovin.exoplayer2.d.g.a_2.e((function as com.applovin.exoplayer2.d.g.a_2), (secondFunction as com.applovin.exoplayer2.d.g))
      2 -> RecentConversationPresenter.handleConversation(function as (RecentConversationPresenter),secondFunction as (Conversation))
      // The cast to List<Nothing> is unchecked, so the element type is not verified here.
      3 -> MessageServiceImpl.notifyMessages(function as (MessageCallback),secondFunction as (List<Nothing>))
      4 -> {
             val t = (function as LayoutCallingBinding)
             val u=secondFunction as CallActivity.CallingHolder
             // The fade to transparent takes 300 ms. onViewAnimatedOut is called at once, not when
             // the fade ends.
             t.cslProgramLayout.animate().setDuration(300)?.alpha(0f)
             u.onViewAnimatedOut(t.cslProgramLayout)
           }
      5 -> MatchSuccessActivity.startAvatarAnimators(function as ObjectAnimator, secondFunction as ObjectAnimator)
      6 -> com.chartboost.heliumsdk.impl.b_2.a(function as HeliumBannerAdListener,secondFunction as com.chartboost.heliumsdk.impl.a0_2)
      7 -> com.chartboost.heliumsdk.impl.b_2.b(function as HeliumBannerAdListener,secondFunction as HeliumAd)
      8 -> com.chartboost.heliumsdk.impl.b_2.d(function as com.chartboost.heliumsdk.impl.b_2,secondFunction as HeliumAd)
      9 -> AudioRendererEventListener.EventDispatcher.c(function as AudioRendererEventListener.EventDispatcher,secondFunction  as Exception)
      10 -> ServerSideInsertedAdsMediaSource.a(function as ServerSideInsertedAdsMediaSource,secondFunction    as AdPlaybackState)
      else -> VideoRendererEventListener.EventDispatcher.b(function as VideoRendererEventListener.EventDispatcher,secondFunction as String)
    }

  }
}
