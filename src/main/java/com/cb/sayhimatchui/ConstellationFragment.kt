/*
 * Turns the presenter's match callbacks into screen changes and starts a match from the start
 * button. A start needs a birthday: without one, a date picker stores it and the user taps start
 * again. initData binds the waiting count and loads the constellation users into
 * presenter.anchorList, and onUserLoaded draws a random entry from that list for the success page.
 * steps is reset by onMatchStarting and raised by every onCountDownStep. A match therefore ends
 * either at STEPS steps or when a user and an anchor are both present.
 */
package com.cb.sayhimatchui

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import callback.HttpCallback
import com.alibaba.android.arouter.facade.annotation.Route
import com.cb.match.ConstellationPresenter
import com.cb.router.provider.SignServiceProvider
import com.cb.router.service.sign.IDayBoxCallback
import com.cb.sayhibaseres.AppAlertDialog
import com.cb.sayhimatchui.databinding.FragmentConstellationBinding
import com.library.common.dialogmanager.ActivityController
import com.library.common.dialogmanager.DialogManager
import com.library.common.http.BaseResponse
import com.library.common.structure.BaseMvpFragment
import com.net.httpworker.entity.ConstellationUserList
import com.net.httpworker.model.HomeModel
import prefs.PreferencesHolder
import toast.ToastHelper
import userinfo.DayBoxState
import java.util.Calendar

/**
 * The match tab of an audit (role 4) account: the constellation match, with the presenter's fake match. A start
 * counts down [STEPS] steps; a loaded user opens the success page with one of the constellation anchors, else the
 * count-down ends the match. The title is the day box's countdown and opens the treasure box.
 */
@Route(path = "/match/constellation/fragment")
class ConstellationFragment : BaseMvpFragment<ConstellationPresenter, ConstellationPresenter.ConstellationView>(),
    ConstellationPresenter.ConstellationView {
    companion object {
        /** The presenter's count-down: 16 steps, one a second. */
        private const val STEPS = 16
    }

    /**
     * Null until initViewBinding gets a view, so every UI call goes through binding?. and is
     * skipped before then.
     */
    private var binding: FragmentConstellationBinding? = null
    /**
     * Steps since the last onMatchStarting; after the third step the label shows STEPS - 3 = 13.
     */
    private var steps = 0

    override fun createPresenter(): ConstellationPresenter? = initPresenter(ConstellationPresenter::class.java)

    override fun getLayoutResId(): Int = R.layout.fragment_constellation

    override fun initViewBinding(view: View?) {
        if (view != null) {
            binding = FragmentConstellationBinding.bind(view)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding?.apply {
            startBtn.setOnClickListener { startMatch() }
            titleTv.setOnClickListener { showDayBoxDialog(true) }
        }
    }

    override fun initData() {
        presenter?.waitGirlLiveData?.observe(this) {
            binding?.girlNumTv?.text = it.toString()
        }
        // Only a success sets anchorList. While it is missing, or if the list is empty,
        // onUserLoaded finds no anchor and the count-down runs on to its end.
        HomeModel(lifecycle).loadConstellationUsers(object : HttpCallback<ConstellationUserList>() {
            override fun onSuccess(response: BaseResponse<ConstellationUserList>?) {
                presenter?.anchorList = response?.data?.list
            }
        })
    }

    private fun startMatch() {
        // The match goes by the user's sign, so a user without a birthday is asked for it first.
        if (presenter?.hasBirthday() == true) {
            presenter?.startConstellation(requireActivity())
        } else {
            askBirthday()
        }
    }

    private fun askBirthday() {
        val today = Calendar.getInstance()
        // The picker opens on today's date. The chosen date is saved in millis under user_birthday
        // and passed to the presenter with Calendar's zero-based month, but no match starts until
        // start is tapped again.
        DatePickerDialog(requireContext(), { _, year, month, day ->
            val birthday = Calendar.getInstance().apply { set(year, month, day, 0, 0, 0) }
            PreferencesHolder.getInstance().store.put("user_birthday", birthday.timeInMillis)
            presenter?.setBirthDay(year, month, day)
        }, today[Calendar.YEAR], today[Calendar.MONTH], today[Calendar.DAY_OF_MONTH]).show()
    }

    /**
     * Only the title click calls this here, so isClick is true.
     */
    private fun showDayBoxDialog(isClick: Boolean) {
        val leftSeconds = presenter?.leftSeconds
        // Without the day box config nothing is shown; it is asked for again.
        if (leftSeconds == null) {
            presenter?.refreshDayBoxConfig()
            return
        }
        // The third argument is true once no time is left: 0 or less gives true, 120 gives false.
        SignServiceProvider.showTreasureBoxDialog(
            requireActivity(),
            isClick,
            leftSeconds <= 0L,
            leftSeconds,
            presenter?.totalSeconds,
            presenter?.turntableConfig,
            object : IDayBoxCallback {
                // Fetches the config again, then triggers DialogManager for the host. The host
                // must be an ActivityController or the cast throws.
                override fun onRefreshDayBoxConfig() {
                    presenter?.refreshDayBoxConfig()
                    DialogManager.getInstance().eventShowDialog(requireActivity() as ActivityController)
                    DialogManager.getInstance().show()
                }
            },
        )
    }

    /**
     * The label counts 15, 14, down to 0. At the sixteenth step steps equals STEPS and the match
     * stops, which also clears the label.
     */
    override fun onCountDownStep() {
        steps++
        binding?.girlNumMatchTv2?.text = getString(R.string.str_constellation_count_down, STEPS - steps)
        // The last step with no one found ends the match.
        if (steps >= STEPS) {
            onMatchStopped()
        }
    }

    override fun onInfoLoaded() = onMatchInfoChanged()

    override fun onVideoReady() {
    }

    /**
     * A null countDown while not ready leaves the title empty.
     */
    override fun onDayBoxConfig(ready: Boolean, countDown: String?) {
        binding?.titleTv?.text = if (ready) getString(R.string.receive) else countDown
    }

    override fun onShowGuide() {
        // apply saves the cleared flag in the background and returns at once.
        DayBoxState.instance.settings.edit().putBoolean("guide_show_constellation", false).apply()
        // Shown once the page is in place: the presenter asks while the page is being added.
        binding?.root?.post {
            AppAlertDialog().showDialog(requireActivity(), Bundle().apply {
                putString("message", getString(R.string.str_constellation_guide))
            })
        }
    }

    override fun onMatchInfoChanged() {
        binding?.girlNumMatchTv?.text = getString(R.string.str_constellation_times, presenter?.times ?: 0)
    }

    override fun onNoTimesLeft() {
        ToastHelper.getInstance().show(R.string.str_constellation_no_times)
    }

    /**
     * The common end for a count-down that ran out and for a found user: the start layout is back
     * and the animation paused.
     */
    override fun onMatchStopped() {
        binding?.apply {
            startLayout.visibility = View.VISIBLE
            bgMatchingView.pauseAnimation()
            girlNumMatchTv2.text = ""
        }
    }

    /**
     * Resetting here gives every match a fresh count of STEPS.
     */
    override fun onMatchStarting() {
        steps = 0
        binding?.apply {
            startLayout.visibility = View.GONE
            bgMatchingView.playAnimation()
        }
    }

    /**
     * A user without an anchor, or an anchor without a user, returns at once and leaves the
     * count-down running.
     */
    override fun onUserLoaded() {
        val anchor = presenter?.anchorList?.randomOrNull()
        if (presenter?.user == null || anchor == null) return
        // The timeout count is stopped and the page reset before the success page opens, so the
        // start layout is shown again when the user comes back. The anchor goes as the anchorInfo
        // extra.
        presenter?.stopTimeOutCount()
        onMatchStopped()
        startActivity(Intent(requireContext(), MatchSuccessActivity::class.java).putExtra("anchorInfo", anchor))
    }
}
