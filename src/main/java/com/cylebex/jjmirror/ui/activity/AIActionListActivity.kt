/*
 * Shows the actions of the first AI package and tracks whether that package is cached on the
 * mirror. initData loads the actions into one TextView per title. It also registers callbacks that
 * turn the mirror's cache status, size, progress and storage replies into the views. onResume asks
 * the mirror for the cache status over Bluetooth. Tapping the cache button sends a download
 * command, then another status query.
 */
package com.cylebex.jjmirror.ui.activity

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.aliyun.ai.viapi.util.ToastUtils
import com.cylebex.jjmirror.R
import com.cylebex.jjmirror.netmodel.control.MyBleManager
import com.cylebex.jjmirror.ui.base.BaseActivity
import unnamed.ClickUtils
import unnamed.MirrorCommands
import unnamed.SharePreFactory

/** The AI test's actions, one section each, and whether its package is cached on the mirror. */
class AIActionListActivity : BaseActivity<AIActionListViewModel>() {
    override val layoutId = R.layout.activity_ai_action_list
    /**
     * The stored ids are joined with "&" and only the first is used. An empty setting gives an
     * empty id.
     */
    private val packageId get() = SharePreFactory.aiAllPackageIds.get().split("&").first()

    override fun createViewModel() = ViewModelProvider(this).get(AIActionListViewModel::class.java)

    override fun initView() {
        findViewById<TextView>(R.id.top_title).text = "AI体测"
    }

    override fun initData() {
        viewModel.loadActions({ actions ->
            viewModel.actionList = actions
            val list = findViewById<LinearLayout>(R.id.ll_actions)
            list.removeAllViews()
            viewModel.buildActionTitles()?.forEachIndexed { index, title ->
                list.addView(TextView(this).apply { text = viewModel.getSectionTitle(index) + title; setPadding(24, 16, 24, 16) })
            }
        }, { showNetErrorIfOffline() })
        val status = findViewById<TextView>(R.id.cache_status)
        val action = findViewById<TextView>(R.id.cache_action)
        val progress = findViewById<ProgressBar>(R.id.pro_view)
        viewModel.setCacheStatusCallback { viewModel.updateCacheViews(this, it, action, status, packageId, progress) }
        // The size arrives as text; text that is not a number sets the maximum to 0.
        viewModel.setCacheSizeCallback { progress.max = it.toFloatOrNull()?.toInt() ?: 0 }
        // The size is divided by 1024 * 1024 with integer division, so 5,767,168 gives 5. A null
        // size gives 0.
        viewModel.setProgressUpdateCallback { _, size -> progress.progress = ((size ?: 0L) / (1024 * 1024)).toInt() }
        viewModel.setMemoryStatusCallback { enough -> if (!enough) ToastUtils.show(this, "镜子存储空间不足") }
        viewModel.refreshCacheStatus()
    }

    override fun onResume() {
        super.onResume()
        MyBleManager.mBle.sendOrder(MirrorCommands.INSTANCE.aiCacheStatusCommand(packageId))
    }

    override fun initListener() {
        ClickUtils.setOnSingleClick(findViewById<ImageView>(R.id.top_back)) { finish() }
        ClickUtils.setOnSingleClick(findViewById<TextView>(R.id.cache_action)) {
            MyBleManager.mBle.sendOrder(MirrorCommands.INSTANCE.startAiDownloadCommand(packageId, 1))
            // Asks for the status again right after starting the download, so the status callback
            // can update the views.
            MyBleManager.mBle.sendOrder(MirrorCommands.INSTANCE.aiCacheStatusCommand(packageId))
        }
    }
}
