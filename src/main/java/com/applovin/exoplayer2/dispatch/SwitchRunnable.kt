package com.applovin.exoplayer2.dispatch

import com.applovin.exoplayer2.dispatch.a_2
import com.applovin.exoplayer2.ui.f_2
import com.cb.sayhicallkit.ui.CallActivity
import com.chartboost.heliumsdk.HeliumSdk
import com.chartboost.heliumsdk.ad.HeliumAd
import com.google.android.exoplayer2.analytics.AnalyticsCollector
import com.luck.picture.lib.PicturePlayAudioActivity

/** Runs the action selected by [switchingPaths] on [function]. */
class SwitchRunnable(val function: Any, val switchingPaths: Int) : Runnable {

  override fun run() {
    // switchingPaths picks both the cast applied to function and the action. A mismatched pair
    // throws ClassCastException.
    when(switchingPaths){
      0->a_2.b0((function as a_2))
      1->f_2.u((function as f_2))
      2->{
        val t=(function as CallActivity.CallingHolder)
        val a=t.binding
        // slide the unlock layout out by its own width, 200px when it is not available
        val f = a?.cslUnlockProLayout?.width?.toFloat() ?: 200f
        a?.cslUnlockProLayout?.animate()?.setDuration(300)?.translationX(-f)
        t. onViewAnimatedOut(a?.cslUnlockProLayout)
      }
      3->HeliumSdk.e((function as HeliumAd))
      4->AnalyticsCollector.v((function as AnalyticsCollector))
      else->{
        PicturePlayAudioActivity.v(function as PicturePlayAudioActivity)
      }
    }

  }
}
