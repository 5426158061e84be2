/*
 * Presents a successful match with the anchor passed in the "anchorInfo" extra. It loads both
 * avatars and a blurred background, sets the greeting texts, and slides the two avatars in from
 * opposite screen edges. The close, chat and call actions each call ColorResolver.onMatchEnd
 * first. The close and chat actions then finish the page through the shared-element-aware exit,
 * and a 40-second timer does the same if the user does nothing. The companion's instance points at
 * the live activity from onCreate until onDestroy.
 */
package com.cb.sayhimatchui

import com.applovin.exoplayer2.dispatch2.BinaryArgRunnable
import app.ui.listener.ActionClickListener
import android.animation.ObjectAnimator
import android.os.Bundle
import android.support.v4.media.MediaRx
import android.transition.Slide
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.animation.DecelerateInterpolator
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.request.RequestOptions
import com.cb.base.BaseActivity
import com.cb.match.MatchingCallPresenter
import com.cb.router.provider.CallingServiceProvider
import com.cb.sayhimatchui.databinding.ActivityMatchSuccessBinding
import com.gyf.immersionbar.ImmersionBar
import com.net.httpworker.entity.ConstellationUserList
import com.net.httpworker.entity.payEventValue
import com.trello.rxlifecycle3.android.ActivityEvent
import imageloader.ImageLoader
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import jp.wasabeef.glide.transformations.BlurTransformation
import ui.BaseView
import prefs.PreferencesHolder
import sharedelement.ExitSharedElementCallback
import utils.ColorResolver

class MatchSuccessActivity : BaseActivity<MatchingCallPresenter, BaseView>() {
    companion object {
        // The currently created instance, cleared when it is destroyed
        @get:Synchronized
        var instance: MatchSuccessActivity? = null
            private set

        @JvmStatic
        fun onCallClick(activity: MatchSuccessActivity, v: View) = activity.call()

        @JvmStatic
        fun startAvatarAnimators(animator1: ObjectAnimator, animator2: ObjectAnimator) {
            animator1.start()
            animator2.start()
        }
    }

    /**
     * Null when the extra is missing. In that case call returns early and openChat passes a null
     * peerId.
     */
    private var anchorInfo: ConstellationUserList.ConstellationAnchor? = null

    /**
     * Subscription of the 40-second timeout, which is disposed when the timeout fires.
     */
    private var disposable: Disposable? = null

    private var viewBinding: ActivityMatchSuccessBinding? = null

    private fun onCloseClick(v: View) {
        ColorResolver.onMatchEnd()
        closePage(true)
    }

    private fun call() {
        ColorResolver.onMatchEnd()
        // The pay source is set before the anchor check, so it changes even when no call is
        // placed.
        setPaySource()
        // Without an anchor there is no one to call.
        val anchorId = anchorInfo?.id ?: return
        CallingServiceProvider.call("match_success", anchorId.toString())
    }

    private fun openChat(v: View) {
        ColorResolver.onMatchEnd()
        val peerId = anchorInfo?.id?.toString()
        ARouter.getInstance().build("/im/chat/activity")
            .withString("peerId", peerId)
            .navigation()
        // The chat screen is opened first, then this page closes behind it.
        closePage(false)
    }

    override fun getLayoutResId(): Int = R.layout.activity_match_success

    override fun initViewBinding(view: View?) {
        viewBinding = view?.let { ActivityMatchSuccessBinding.bind(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The content-transition feature must be requested before super.onCreate sets up the
        // window. instance is only assigned once super.onCreate has returned.
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        setExitSharedElementCallback(ExitSharedElementCallback())
        window.allowEnterTransitionOverlap = true
        // A single 300 ms slide from the bottom serves as both the enter and the exit transition.
        val transition = Slide(Gravity.BOTTOM).apply { duration = 300 }
        window.enterTransition = transition
        window.exitTransition = transition
        super.onCreate(savedInstanceState)
        instance = this
    }

    private fun setPaySource() {
        // The value is read, its order_source is changed, and it is assigned back through the
        // property setter.
        val payEvent = payEventValue
        payEvent.order_source = "Constellation_n_success"
        payEventValue = payEvent
    }

    override fun onDestroy() {
        instance = null
        super.onDestroy()
    }

    /**
     * super is not called, so the back key never closes this page. Only the buttons and the
     * timeout do.
     */
    override fun onBackPressed() {

    }

    private fun closePage(nextMatch: Boolean) {
        // Finishing after the transition lets the exit Slide and shared elements play before the
        // activity goes away.
        supportFinishAfterTransition()
    }

    override fun initData() {
        anchorInfo = intent.getParcelableExtra("anchorInfo")
        val otherAvatar = anchorInfo?.avatar
        val other = viewBinding?.otherAvatarImg
        ImageLoader.loadAvatar(
            this,
            otherAvatar,
            other,
            R.drawable.icon_default_avatar
        )

        val selfAvatar = PreferencesHolder.getInstance().userAvatar
        val self = viewBinding?.selfAvatarImg
        ImageLoader.loadAvatar(
            this,
            selfAvatar,
            self,
            R.drawable.icon_default_avatar
        )

        // The background is a blurred copy of the anchor's avatar, with a Glide transformation
        // applied through RequestOptions.
        val option = RequestOptions.bitmapTransform(BlurTransformation(25, 3))
        val cover = anchorInfo?.avatar
        ImageLoader.load(
            this,
            cover,
            viewBinding?.avatarBg,
            option
        )

        viewBinding?.contentTv?.text = String.format(getString(R.string.str_ike_each), anchorInfo?.name);
        viewBinding?.tv1?.text = String.format(getString(R.string.str_invite), anchorInfo?.name);

        val screenWidth = ColorResolver.getScreenWidth(this)

        // Each animator has three keyframes: off-screen, then a 45 dp overshoot past centre, then
        // rest. With a 1080 px screen and 45 dp converting to 135 px, the other avatar moves -1080
        // → 135 → 0 and the self avatar moves 1080 → -135 → 0.
        val animator1: ObjectAnimator = ObjectAnimator.ofFloat(
            viewBinding?.otherAvatarImg, "translationX",
            -screenWidth.toFloat(),
            ColorResolver.dp2px(this, 45f)
                .toFloat(), 0f
        )
        val animator2: ObjectAnimator = ObjectAnimator.ofFloat(
            viewBinding?.selfAvatarImg, "translationX",
            screenWidth.toFloat(),
            -ColorResolver.dp2px(this, 45f)
                .toFloat(), 0f
        )

        animator1.duration = 500
        animator2.duration = 500
        animator1.interpolator = DecelerateInterpolator(3f)
        animator2.interpolator = DecelerateInterpolator(3f)

        // The avatars are placed at their starting offsets now, so they stay off-screen during the
        // 350 ms before the animation is posted.
        viewBinding?.otherAvatarImg?.translationX = -screenWidth.toFloat()
        viewBinding?.selfAvatarImg?.translationX = screenWidth.toFloat()
        viewBinding?.root?.postDelayed(BinaryArgRunnable(animator1, animator2, 5), 350)

        // Observable.interval first emits after 40 seconds. onCallTimeout disposes the
        // subscription, so the page closes only once, and bindUntilEvent(DESTROY) ends it if the
        // activity is destroyed first.
        disposable = MediaRx.onMainThread(
            Observable.interval(
                40L,
                TimeUnit.SECONDS
            )
        ).compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe { aLong -> onCallTimeout(aLong) }
    }

    private fun onCallTimeout(l: Long) {
        disposable?.dispose()
        ColorResolver.onMatchEnd()
        closePage(true)
    }

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .fitsSystemWindows(false)
            .transparentStatusBar()
            .init()
        // The close and hi buttons use local handlers, while the call button is handled by
        // ActionClickListener.
        viewBinding?.closeBtn?.setOnClickListener { onCloseClick(it) }
        viewBinding?.hiBtn?.setOnClickListener { openChat(it) }
        viewBinding?.callHerBtn?.setOnClickListener(ActionClickListener(this, 13))

    }
}
