/*
 * Holds one child page in fl_home_container and replaces it through show, which the child pages
 * also call on their parent to switch between the grid and the B list. The first page is chosen
 * from the stored role only on first creation; after recreation the child fragment manager
 * restores the page itself. While isRegister is set, each view creation asks the server for say-hi
 * anchors.
 */
package com.cb.sayhihomeui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import callback.HttpCallback
import com.alibaba.android.arouter.facade.annotation.Route
import com.applovin.exoplayer2.dispatch.HomeSayHiListener
import com.cb.sayhihomeui.R
import com.cb.sayhihomeui.activity.MainActivity
import com.cb.sayhihomeui.dialog.NewUserDialog
import com.library.common.http.BaseResponse
import com.net.httpworker.entity.SayHiData
import com.net.httpworker.model.HomeModel
import prefs.PreferencesHolder

/**
 * The home tab: the card stack for an audit (role 4) account, else the anchor grid, which can turn into the B
 * list and back. A user who has just registered is first offered a few anchors to greet.
 */
@Route(path = "/home/fragment")
class HomeFragment : Fragment() {
    /**
     * Bound to the fragment's lifecycle rather than the view's; offerSayHi and sendSayHi share it.
     */
    private val homeModel by lazy { HomeModel(lifecycle) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_home, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            show(if (PreferencesHolder.getInstance().role == 4) HotFragmentAudit() else HotFragment())
        }
        if (PreferencesHolder.getInstance().isRegister) offerSayHi()
    }

    fun show(page: Fragment) {
        // commitAllowingStateLoss lets the switch happen even after the state is saved, where
        // commit would throw.
        childFragmentManager.beginTransaction().replace(R.id.fl_home_container, page).commitAllowingStateLoss()
    }

    private fun offerSayHi() {
        homeModel.loadSayHiAnchors(object : HttpCallback<SayHiData>() {
            override fun onSuccess(response: BaseResponse<SayHiData>?) {
                val data = response?.data
                // Stops on an empty list, or when the fragment is no longer attached and
                // requireActivity would throw. isRegister then stays set, so the offer is made
                // again on the next view creation.
                if (data?.list.isNullOrEmpty() || !isAdded) return
                // Cleared before the dialog is queued, so the offer is shown once.
                PreferencesHolder.getInstance().isRegister = false
                val dialog = NewUserDialog()
                dialog.setOnSayHiListener(HomeSayHiListener(this@HomeFragment))
                // After the main screen's other dialogs (the daily sign-in), not over them.
                (requireActivity() as MainActivity).enqueueDialog(dialog, Bundle().apply { putParcelable("anchorList", data) })
            }
        })
    }

    companion object {
        @JvmStatic
        fun sendSayHi(fragment: HomeFragment, anchorIds: List<Int>) {
            // An empty choice sends nothing.
            if (anchorIds.isEmpty()) return
            fragment.homeModel.sayHi(anchorIds, null)
        }
    }
}
