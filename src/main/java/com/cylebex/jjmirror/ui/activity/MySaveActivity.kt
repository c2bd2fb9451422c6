/*
 * Loads the current user's favourite courses into a list. Tapping a course opens its detail page,
 * tagged with the source it came from. The favourite control cancels the favourite through
 * CourseViewModel and then removes the row.
 */
package com.cylebex.jjmirror.ui.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cylebex.jjmirror.R
import com.cylebex.jjmirror.netmodel.control.MyRetrofit
import com.cylebex.jjmirror.ui.base.BaseActivity
import com.cylebex.jjmirror.ui.pager.main.course.CourseViewModel
import com.cylebex.jjmirror.ui.pager.main.course.LoadMoreAdapterNew
import com.cylebex.jjmirror.ui.subpage.CourseDetailsActivity
import unnamed.ClickUtils
import unnamed.UserManager
import unnamed.enqueue

/** My favourite courses; un-favouriting one takes it off the list. */
class MySaveActivity : BaseActivity<CourseViewModel>() {
    companion object {
        @JvmStatic
        fun start(context: Context) = context.startActivity(Intent(context, MySaveActivity::class.java))
    }

    override val layoutId = R.layout.activity_my_save
    private val adapter = LoadMoreAdapterNew().apply { setIsFav(true) }

    override fun createViewModel() = ViewModelProvider(this).get(CourseViewModel::class.java)

    override fun initView() {
        findViewById<TextView>(R.id.top_title).text = "我的收藏"
        findViewById<RecyclerView>(R.id.list).apply {
            layoutManager = LinearLayoutManager(this@MySaveActivity)
            adapter = this@MySaveActivity.adapter
        }
    }

    override fun initData() {
        // An empty result shows the empty view instead of an empty list.
        MyRetrofit.mirrorApi.getSaveList(UserManager.getUserId()).enqueue({ showNetErrorIfOffline() }, null) { courses ->
            if (courses.isEmpty()) adapter.showEmptyView() else adapter.setList(courses)
        }
    }

    override fun initListener() {
        ClickUtils.setOnSingleClick(findViewById<ImageView>(R.id.top_back)) { finish() }
        // Tapping a course with no id does nothing.
        ClickUtils.setOnItemClick(adapter) { _, _, position ->
            adapter.getItem(position).course_id?.let { CourseDetailsActivity.start(this, it, source = "my_collect_coursedetail") }
        }
        // course_id must be set, or the !! throws before any request is made. The row is removed
        // only inside the callback given to cancelFavourite2, not at the tap.
        adapter.collectActionClick = { bean, _, _ ->
            viewModel.cancelFavourite2(bean.course_id!!) {
                adapter.remove(bean)
                // Removing the last row shows the same empty view as an empty first load.
                if (adapter.data.isEmpty()) adapter.showEmptyView()
            }
        }
    }
}
