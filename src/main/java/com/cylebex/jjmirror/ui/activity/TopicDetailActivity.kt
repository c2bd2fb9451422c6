/*
 * Shows a topic's image and name, and every course from all its packages as one list. Each row
 * toggles its favourite and, with the mirror connected, starts a single practice. The start button
 * opens the tutorial on first use, or otherwise the AI test once connected. Without a connection,
 * both go to the connecting screen instead.
 */
package com.cylebex.jjmirror.ui.activity

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cylebex.jjmirror.R
import com.cylebex.jjmirror.netmodel.bean.CourseDetailBean
import com.cylebex.jjmirror.netmodel.control.MyBleManager
import com.cylebex.jjmirror.netmodel.responses.TopicDetailResponse
import com.cylebex.jjmirror.ui.base.BaseActivity
import unnamed.ClickUtils
import unnamed.SharePreFactory

/**
 * The AI topic: its actions, each of which can be practised alone or favourited, and the start of
 * the AI body test (after the tutorial, the first time). Opened without a `topic_id`, it shows the
 * AI test's own topic.
 */
class TopicDetailActivity : BaseActivity<TopicDetailViewModel>() {
    override val layoutId = R.layout.activity_topic_detail

    private val adapter = object : BaseQuickAdapter<CourseDetailBean, BaseViewHolder>(R.layout.item_topic_course) {
        override fun convert(holder: BaseViewHolder, item: CourseDetailBean) {
            holder.setText(R.id.tv_course_name, item.course_name)
            val collect = holder.getView<ImageView>(R.id.iv_collect)
            // The heart is selected only when is_favorite is exactly 1.
            collect.isSelected = item.is_favorite == 1
            ClickUtils.setOnSingleClick(collect) {
                val add = item.is_favorite != 1
                // The row is redrawn in both cases. is_favorite changes only on success, so a
                // failure shows the old state again.
                val done: (Boolean) -> Unit = { ok -> if (ok) item.is_favorite = if (add) 1 else 0; notifyItemChanged(holder.adapterPosition) }
                // course_id must be set, or the !! throws before any request is made.
                if (add) viewModel.addFavorite(item.course_id!!, null, done) else viewModel.cancelFavorite(item.course_id!!, null, done)
            }
            // The adapter's own context is used to start the practice screen.
            ClickUtils.setOnSingleClick(holder.itemView) { withMirror { AIPrepareActivity.start(context, item) } }
        }
    }

    override fun createViewModel() = ViewModelProvider(this).get(TopicDetailViewModel::class.java)

    override fun initView() {
        findViewById<RecyclerView>(R.id.rv_courses).also {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
    }

    override fun initData() {
        val topicId = intent.getStringExtra("topic_id")
        // Without a topic id the package list is loaded instead. Both paths draw with show and
        // share the offline error.
        if (topicId == null) viewModel.loadPackageList({ show(it) }, { showNetErrorIfOffline() })
        else viewModel.loadTopicDetail(topicId, { show(it) }, { showNetErrorIfOffline() }, null)
    }

    private fun show(topic: TopicDetailResponse) {
        findViewById<TextView>(R.id.top_title).text = topic.topic_name
        Glide.with(this).load(topic.topic_img).into(findViewById<ImageView>(R.id.iv_topic))
        // The courses of all packages are flattened in order, and a package with no courses adds
        // none.
        adapter.setList(topic.package_list?.flatMap { it.course_detail.orEmpty() })
    }

    override fun initListener() {
        ClickUtils.setOnSingleClick(findViewById<ImageView>(R.id.top_back)) { finish() }
        ClickUtils.setOnSingleClick(findViewById<TextView>(R.id.tv_start)) {
            // The flag is read with a default of true, so every tap opens the tutorial until the
            // flag is stored as false.
            if (SharePreFactory.getBoolean("mirror_key_first_in_ai", true)) {
                startActivity(Intent(this, AIEvaluationTutorialsActivity::class.java))
            } else {
                withMirror { AIActionDoneActivity.start(this, 0, 0) }
            }
        }
    }

    /** Goes on once the mirror is connected; otherwise connecting comes first. */
    private fun withMirror(action: () -> Unit) {
        // The action is not kept, so after connecting the user has to tap again.
        if (MyBleManager.mBle.isConnected) action() else ConnectingActivity.start(this)
    }
}
