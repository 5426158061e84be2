package com.applovin.exoplayer2.dispatch

import com.applovin.exoplayer2.dispatch.a_2
import com.applovin.exoplayer2.ui.f_2
import com.cb.sayhicallkit.ui.CallActivity
import com.chartboost.heliumsdk.HeliumSdk
import com.chartboost.heliumsdk.ad.HeliumAd
import com.google.android.exoplayer2.analytics.AnalyticsCollector
import com.luck.picture.lib.PicturePlayAudioActivity

/** Runs the action selected by [kind] on [target]. */
class SwitchRunnable(val target: Any, val kind: Int) : Runnable {

  override fun run() {
    // kind picks both the cast applied to target and the action. A mismatched pair
    // throws ClassCastException.
    when(kind){
      0->a_2.b0((target as a_2))
      1->f_2.u((target as f_2))
      2->{
        val holder=(target as CallActivity.CallingHolder)
        val binding=holder.binding
        // slide the unlock layout out by its own width, 200px when it is not available
        val width = binding?.cslUnlockProLayout?.width?.toFloat() ?: 200f
        binding?.cslUnlockProLayout?.animate()?.setDuration(300)?.translationX(-width)
        holder.onViewAnimatedOut(binding?.cslUnlockProLayout)
      }
      3->HeliumSdk.e((target as HeliumAd))
      4->AnalyticsCollector.v((target as AnalyticsCollector))
      else->{
        PicturePlayAudioActivity.v(target as PicturePlayAudioActivity)
      }
    }

  }
}
