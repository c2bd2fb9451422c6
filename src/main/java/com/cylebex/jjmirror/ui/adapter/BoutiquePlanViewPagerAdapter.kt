/*
 * Feeds ViewPager2 a fixed list of PlanFragment instances: the page count is the list size, and
 * each position returns the prebuilt fragment at that index.
 */
package com.cylebex.jjmirror.ui.adapter

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.cylebex.jjmirror.ui.subpage.plan.PlanFragment

class BoutiquePlanViewPagerAdapter(activity: FragmentActivity, private val fragments: List<PlanFragment>) : FragmentStateAdapter(activity) {
    override fun getItemCount() = fragments.size

    override fun createFragment(position: Int) = fragments[position]
}
