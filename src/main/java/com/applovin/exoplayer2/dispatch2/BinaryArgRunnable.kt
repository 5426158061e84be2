/*
 * Defers a two-argument call so that a handler or executor can carry it as a plain Runnable. The
 * constructor stores a receiver, an argument and a case number. run casts both values to the types
 * of the chosen case and forwards them to one helper, except case 4, which fades a calling layout
 * in place. Nothing is checked before the casts, so the caller must pair kind with matching types.
 */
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

/** Runs the action selected by [kind] with [target] and [arg]. */
class BinaryArgRunnable(val target: Any, val arg: Any, val kind:Int) : Runnable {

  override fun run() {
    // Each case casts both arguments to the types its action expects. Any value outside 0..10
    // falls to the else branch, so arg must then be a String.
    when(kind){
        0 -> com.applovin.exoplayer2.b.g.a_2.h((target as com.applovin.exoplayer2.b.g.a_2), (arg as com.applovin.exoplayer2.c.e))
        1 -> com.applovin.exoplayer2.d.g.a_2.e((target as com.applovin.exoplayer2.d.g.a_2), (arg as com.applovin.exoplayer2.d.g))
      2 -> RecentConversationPresenter.handleConversation(target as (RecentConversationPresenter),arg as (Conversation))
      // The cast to List<Nothing> is unchecked: at run time only the fact that arg is a List is
      // verified, not its elements.
      3 -> MessageServiceImpl.notifyMessages(target as (MessageCallback),arg as (List<Nothing>))
      4 -> {
             val binding = (target as LayoutCallingBinding)
             val holder=arg as CallActivity.CallingHolder
             // Fades the program layout to fully transparent over 300 ms. animate() returns at
             // once, so the holder below is told before the fade has finished.
             binding.cslProgramLayout.animate().setDuration(300)?.alpha(0f)
             holder.onViewAnimatedOut(binding.cslProgramLayout)
           }
      5 -> MatchSuccessActivity.startAvatarAnimators(target as ObjectAnimator, arg as ObjectAnimator)
      // Cases 6 and 7 pass the banner listener first to two different functions of the same
      // helper. Case 8 passes an instance of that helper as the receiver instead.
      6 -> com.chartboost.heliumsdk.impl.b_2.a(target as HeliumBannerAdListener,arg as com.chartboost.heliumsdk.impl.a0_2)
      7 -> com.chartboost.heliumsdk.impl.b_2.b(target as HeliumBannerAdListener,arg as HeliumAd)
      8 -> com.chartboost.heliumsdk.impl.b_2.d(target as com.chartboost.heliumsdk.impl.b_2,arg as HeliumAd)
      9 -> AudioRendererEventListener.EventDispatcher.c(target as AudioRendererEventListener.EventDispatcher,arg  as Exception)
      10 -> ServerSideInsertedAdsMediaSource.a(target as ServerSideInsertedAdsMediaSource,arg    as AdPlaybackState)
      else -> VideoRendererEventListener.EventDispatcher.b(target as VideoRendererEventListener.EventDispatcher,arg as String)
    }

  }
}
