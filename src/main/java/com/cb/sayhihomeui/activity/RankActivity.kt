/*
 * Pages two RankFragment instances, at positions 0 and 1, and keeps the two tab labels in step
 * with the pager. A tab tap only moves the pager, and the page callback then marks the selected
 * tab, so taps and swipes update the tabs through the same path.
 */
package com.cb.sayhihomeui.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.cb.base.BaseActivity
import com.cb.sayhihomeui.R
import com.cb.sayhihomeui.databinding.ActivityRankBinding
import com.cb.sayhihomeui.fragment.RankFragment
import com.library.common.structure.BaseNoUIPresenter
import ui.BaseView

/**
 * The anchors' rank: the day's and the week's, one page each, chosen by the tabs or by swiping.
 */
class RankActivity : BaseActivity<BaseNoUIPresenter, BaseView>() {
    /**
     * Set in initView and null before it.
     */
    var viewBinding: ActivityRankBinding? = null

    override fun getLayoutResId(): Int = R.layout.activity_rank

    override fun initView(savedInstanceState: Bundle?) {
        // Binds the layout already inflated from getLayoutResId, found by rank_root, rather than
        // inflating a new one, so the pager it sets up is the one on screen.
        val binding = ActivityRankBinding.bind(findViewById<View>(R.id.rank_root))
        viewBinding = binding
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = 2

            // The position goes to the fragment: 0 for the first tab and 1 for the second.
            override fun createFragment(position: Int): Fragment = RankFragment.newInstance(position)
        }
        val tabs = listOf(binding.tvRankDay, binding.tvRankWeek)
        // Each tab's index in the list is the page it selects.
        tabs.forEachIndexed { position, tab -> tab.setOnClickListener { binding.viewPager.currentItem = position } }
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                tabs.forEachIndexed { index, tab -> tab.isSelected = index == position }
            }
        })
    }

    override fun initData() {
    }
}
