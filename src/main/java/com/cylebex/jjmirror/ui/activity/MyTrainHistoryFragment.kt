/*
 * Loads the current user's training history page by page into a list with a load-more footer.
 * Tapping a record opens its detail screen.
 */
package com.cylebex.jjmirror.ui.activity

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cylebex.jjmirror.R
import com.cylebex.jjmirror.netmodel.control.MyRetrofit
import com.cylebex.jjmirror.ui.base.BaseFragment
import com.cylebex.jjmirror.ui.pager.main.course.HistoryLoadMoreAdapter
import unnamed.UserManager
import unnamed.enqueue
import unnamed.onItemClick

/** The member's training records, newest first, a page at a time; a record opens its details. */
class MyTrainHistoryFragment(override val layoutId: Int = R.layout.fragment_ai_train) : BaseFragment<MyTrainHistoryViewModel>() {
    private val adapter = HistoryLoadMoreAdapter()
    /**
     * Holds the last page that loaded. It moves only on success, so a failed load-more asks for
     * the same next page again.
     */
    private var page = 1

    override fun createViewModel() = ViewModelProvider(this).get(MyTrainHistoryViewModel::class.java)

    override fun initView(view: View) {
        view.findViewById<RecyclerView>(R.id.list).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@MyTrainHistoryFragment.adapter
        }
        adapter.loadMoreModule.setOnLoadMoreListener { loadPage(page + 1) }
        adapter.onItemClick { a, _, position ->
            val record = a.getItem(position) ?: return@onItemClick
            // Missing ids are passed on as empty strings.
            TrainHistoryDetailActivity.launch(requireContext(), record.record_id ?: "", record.course_id ?: "")
        }
    }

    override fun initData() = loadPage(1)

    /**
     * Retry starts again at the first page, which replaces the list.
     */
    override fun onRetry() = loadPage(1)

    private fun loadPage(current: Int) {
        MyRetrofit.mirrorApi.getTrainingHistoryList(current, UserManager.getUserId()).enqueue({
            adapter.loadMoreModule.loadMoreFail()
            showNetErrorIfOffline()
        }, null) { history ->
            page = current
            val records = history.records.orEmpty()
            if (current == 1) {
                if (records.isEmpty()) adapter.showEmptyView() else adapter.setList(records)
            } else {
                adapter.addData(records)
            }
            // Loading stops once the rows held reach the server's total. For example, with 10 rows
            // per page and a total of 25, the third page brings the count to 25 and ends loading.
            // An empty first page with a total of 0 also ends loading, since 0 reaches 0.
            if (adapter.data.size >= history.total) adapter.loadMoreModule.loadMoreEnd() else adapter.loadMoreModule.loadMoreComplete()
        }
    }
}
