/*
 * Lists the help questions for the current user and shows a question's answer in a dialog with
 * solved and not-solved buttons. Either choice is reported to the server. Solved thanks the
 * member; not solved opens the feedback screen tied to that question. The feedback link opens the
 * same screen with no question.
 */
package com.cylebex.jjmirror.ui.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cylebex.jjmirror.R
import com.cylebex.jjmirror.netmodel.bean.BeginnerGuideBean
import com.cylebex.jjmirror.netmodel.control.MyRetrofit
import com.cylebex.jjmirror.ui.base.BaseActivity
import unnamed.ClickUtils
import unnamed.DialogBuilder
import unnamed.UserManager
import unnamed.enqueue
import unnamed.onItemClick

/**
 * Help: the common questions. A question opens its answer, which the member marks solved, or not
 * solved and then gives feedback on it.
 */
class BeginnerGuideActivity : BaseActivity<StartViewModel>() {
    companion object {
        fun start(context: Context) = context.startActivity(Intent(context, BeginnerGuideActivity::class.java))
    }

    override val layoutId = R.layout.activity_beginner_guide

    private val adapter = object : BaseQuickAdapter<BeginnerGuideBean, BaseViewHolder>(R.layout.search_list_item) {
        override fun convert(holder: BaseViewHolder, item: BeginnerGuideBean) {
            // Each row shows only the question's title; the answer is fetched when the row is
            // tapped.
            holder.setText(R.id.searchItem, item.title)
        }
    }

    override fun createViewModel() = ViewModelProvider(this).get(StartViewModel::class.java)

    override fun initView() {
        findViewById<TextView>(R.id.top_title).text = "帮助与反馈"
        findViewById<RecyclerView>(R.id.list).also {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
    }

    override fun initData() {
        // The first handler shows the offline error, and the list is filled from the trailing one.
        MyRetrofit.mirrorApi.getBeginnerGuide(UserManager.getUserId()).enqueue({ showNetErrorIfOffline() }, null) { adapter.setList(it) }
    }

    override fun initListener() {
        ClickUtils.setOnSingleClick(findViewById<ImageView>(R.id.top_back)) { finish() }
        ClickUtils.setOnSingleClick(findViewById<TextView>(R.id.tv_feedback)) { FeedbackActivity.start(this, "") }
        // Tapping a question without an id does nothing.
        adapter.onItemClick { a, _, position -> a.getItem(position).id?.let { showAnswer(it) } }
    }

    private fun showAnswer(id: String) {
        // The second argument is fixed at 1 here. A null title or content shows as empty text.
        MyRetrofit.mirrorApi.getQuestionDetail(UserManager.getUserId(), 1, id).enqueue(null, null) { question ->
            DialogBuilder.create(this).setTitle(question.title ?: "").setSubTitle(question.content ?: "")
                .setCancelText("未解决").setConfirmText("已解决").setButtonStyle(1)
                .setDialogListener { dialog, button ->
                    dialog.dismiss()
                    // Only the confirm button counts as solved; any other button the dialog
                    // reports is taken as not solved.
                    val solved = button == DialogBuilder.BTN_OK
                    // Exactly one flag is "1" and the other is null: solved sends ("1", null), and
                    // not solved sends (null, "1"). The reply is not waited for.
                    MyRetrofit.mirrorApi.addBeginnerguide(id, UserManager.getUserId(), if (solved) "1" else null, if (solved) null else "1").enqueue(null, null) {}
                    // Feedback opened from here carries the question id, unlike the empty id the
                    // feedback link passes.
                    if (solved) ToastUtils.showShort("感谢你的反馈") else FeedbackActivity.start(this, id)
                }.show()
        }
    }
}
