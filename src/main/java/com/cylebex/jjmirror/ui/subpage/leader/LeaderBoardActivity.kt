/*
 * Shows the rankings as swipeable pages with matching tabs, one page per entry of LISTS. start
 * puts the wanted list type into the intent. initView builds one fragment per type in map order,
 * labels the tabs from the same map, and jumps to the page of the requested type.
 */
package com.cylebex.jjmirror.ui.subpage.leader

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.cylebex.jjmirror.R
import com.cylebex.jjmirror.ui.adapter.TrainViewPagerAdapter
import com.cylebex.jjmirror.ui.base.BaseActivity
import com.cylebex.jjmirror.ui.base.BaseViewModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/** The rankings, one list a tab, opened on the list of the type it is given. */
class LeaderBoardActivity : BaseActivity<BaseViewModel>() {
    companion object {
        /** The list types and their names, in tab order. */
        val LISTS = linkedMapOf(10001 to "训练榜", 10002 to "收藏榜", 10003 to "男生喜欢榜", 10004 to "女生喜欢榜", 10006 to "新课榜")

        /**
         * The extra is read back in initView under the same "type" key.
         */
        fun start(context: Context, type: Int) = context.startActivity(Intent(context, LeaderBoardActivity::class.java).putExtra("type", type))
    }

    override val layoutId = R.layout.activity_history

    override fun createViewModel() = ViewModelProvider(this).get(BaseViewModel::class.java)

    override fun initView() {
        val pager = findViewById<ViewPager2>(R.id.vp_plan)
        // LISTS is a linkedMapOf, so page order, tab titles and the index lookup below all follow
        // insertion order.
        pager.adapter = TrainViewPagerAdapter(this, LISTS.map { (type, name) -> LeaderListFragment.COMPANION.newInstance(name, type) })
        TabLayoutMediator(findViewById(R.id.tab_plan), pager) { tab, position -> tab.text = LISTS.values.elementAt(position) }.attach()
        // A type that is not a key gives index -1, which coerceAtLeast turns into the first page;
        // for example, 10005 opens the first tab. Passing false skips the scroll animation.
        pager.setCurrentItem(LISTS.keys.indexOf(intent.getIntExtra("type", 10001)).coerceAtLeast(0), false)
        findViewById<ImageView>(R.id.top_back).setOnClickListener { finish() }
    }
}
