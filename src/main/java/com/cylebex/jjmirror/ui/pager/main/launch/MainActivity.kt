package com.cylebex.jjmirror.ui.pager.main.launch

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.cylebex.jjmirror.R
import com.google.android.material.tabs.TabLayout

/**
 * The tab host. Other screens open a tab with data `mirror://param?tab=<tab name>`.
 */
class MainActivity : AppCompatActivity() {

    private val tabs = linkedMapOf<String, () -> Fragment>(
        "课程" to { Fragment() },
        "我的" to { Fragment() },
    )
    private lateinit var tabLayout: TabLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        tabLayout = findViewById(R.id.main_tabs)
        tabs.keys.forEach { tabLayout.addTab(tabLayout.newTab().setText(it)) }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = showTab(tab.text.toString())
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        showTab(tabs.keys.first())
        openTab(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        openTab(intent)
    }

    private fun openTab(intent: Intent) {
        val name = intent.data?.getQueryParameter("tab") ?: return
        (0 until tabLayout.tabCount).mapNotNull { tabLayout.getTabAt(it) }
            .firstOrNull { it.text == name }?.select()
    }

    private fun showTab(name: String) {
        val transaction = supportFragmentManager.beginTransaction()
        supportFragmentManager.fragments.forEach { transaction.hide(it) }
        val shown = supportFragmentManager.findFragmentByTag(name)
        if (shown == null) transaction.add(R.id.main_container, tabs.getValue(name)(), name) else transaction.show(shown)
        transaction.commitNow()
    }
}
