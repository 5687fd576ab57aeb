package com.solralio.curb.ui.general.fragment

import com.google.android.material.tabs.TabLayout
import com.solralio.curb.databinding.HistoryTabsFragmentBinding
import com.solralio.curb.ui.base.activity.BaseBindingFragment
import com.solralio.curb.ui.general.adapter.HistoryPagerAdapter

/**
 * The Trips tab: past trips and upcoming rides, one page each, chosen by the tabs above them.
 */
class HistoryTabsFragment : BaseBindingFragment<HistoryTabsFragmentBinding>() {

    override fun getBindingClass() = HistoryTabsFragmentBinding::class

    override fun initViews() {
        // The layout's tab items carry the titles, in page order.
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(binding.tabPast.text))
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(binding.tabUpcoming.text))
        binding.viewPager.adapter = HistoryPagerAdapter(childFragmentManager, binding.tabLayout.tabCount)
        binding.viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout))
        binding.tabLayout.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(binding.viewPager))
    }
}
