package com.cylebex.jjmirror.ui.pager.main.launch

import android.content.Intent
import androidx.fragment.app.Fragment
import com.cylebex.jjmirror.R
import com.cylebex.jjmirror.ui.activity.AIActionListActivity
import com.cylebex.jjmirror.ui.base.BaseActivity
import com.cylebex.jjmirror.ui.base.BaseViewModel
import com.cylebex.jjmirror.ui.pager.main.course.AllCourseFragment
import com.cylebex.jjmirror.ui.pager.main.home.HomeFragment
import com.cylebex.jjmirror.ui.pager.main.mine.MineFragment
import com.cylebex.jjmirror.ui.subpage.CourseDetailsActivity
import com.google.android.material.tabs.TabLayout

/**
 * The tab host. Other screens and links open it with data `mirror://param?...`: `tab=<tab name>`
 * picks a tab, `coach=<id>` shows that coach's courses, `refreshMineFragment=true` reloads Mine,
 * `courseId=<id>` opens the course and `aiActionList=true` the AI actions on the mirror.
 */
class MainActivity : BaseActivity<BaseViewModel>() {

    /**
     * The linked map keeps insertion order, which gives the tab order and makes "首页" the first
     * tab. Each value builds a fresh fragment and runs only when that tab is first shown.
     */
    private val tabs = linkedMapOf<String, () -> Fragment>(
        "首页" to { HomeFragment() },
        "课程" to { AllCourseFragment.newInstance() },
        "我的" to { MineFragment.newInstance() },
    )
    private lateinit var tabLayout: TabLayout

    override val layoutId = R.layout.activity_main

    override fun createViewModel() = BaseViewModel.provider(this).get(BaseViewModel::class.java)

    override fun initView() {
        tabLayout = findViewById(R.id.main_tabs)
        tabs.keys.forEach { tabLayout.addTab(tabLayout.newTab().setText(it)) }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = showTab(tab.text.toString())
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // addTab already selected the first tab before the listener was attached, so that tab's
        // fragment is shown here by hand.
        showTab(tabs.keys.first())
        openTab(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later calls to getIntent return the newest link.
        setIntent(intent)
        openTab(intent)
    }

    private fun openTab(intent: Intent) {
        // Without data the intent carries no link, and nothing happens.
        val data = intent.data ?: return
        data.getQueryParameter("courseId")?.let { CourseDetailsActivity.start(this, it) }
        if (data.getQueryParameter("aiActionList") == "true") startActivity(Intent(this, AIActionListActivity::class.java))
        // Without a tab parameter the method returns here, so coach and refreshMineFragment are
        // read only in links that also name a tab.
        val name = data.getQueryParameter("tab") ?: return
        (0 until tabLayout.tabCount).mapNotNull { tabLayout.getTabAt(it) }
            .firstOrNull { it.text == name }?.select()
        // The tab's view is made once the activity is laid out, so its data is handed on after.
        tabLayout.post {
            // For example, tab=课程&coach=12 selects the course tab, whose fragment the selection's
            // commitNow has added, and then filters it by coach_id 12.
            data.getQueryParameter("coach")?.let { coach ->
                (supportFragmentManager.findFragmentByTag("课程") as? AllCourseFragment)?.applyFilter(hashMapOf("coach_id" to coach))
                AllCourseFragment.selChooseClick(false)
            }
            if (data.getQueryParameter("refreshMineFragment") == "true") {
                (supportFragmentManager.findFragmentByTag("我的") as? MineFragment)?.updateMirrorLabel()
            }
        }
    }

    private fun showTab(name: String) {
        val transaction = supportFragmentManager.beginTransaction()
        // Every existing fragment is hidden first, so only the chosen tab stays visible.
        supportFragmentManager.fragments.forEach { transaction.hide(it) }
        val shown = supportFragmentManager.findFragmentByTag(name)
        // getValue throws for a name that is not a key; the names always come from the tabs' own
        // texts.
        if (shown == null) transaction.add(R.id.main_container, tabs.getValue(name)(), name) else transaction.show(shown)
        // commitNow applies the change at once, so findFragmentByTag finds the fragment right
        // after.
        transaction.commitNow()
    }
}
