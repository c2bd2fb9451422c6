/*
 * Builds the home tab from several independent requests, each filling its own list or text when it
 * returns. initView gives every list a layout manager and adapter and hooks the clicks. initData
 * runs onRetry for the first load, then reloads the welcome and plans when the member or the
 * joined plans change. The welcome decides what today's list holds: the member's plan when is_plan
 * is 1, otherwise the rookie courses. Live-course subscriptions change the clicked row in place
 * rather than reloading the list.
 */
package com.cylebex.jjmirror.ui.pager.main.home

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cylebex.jjmirror.R
import com.cylebex.jjmirror.netmodel.bean.LiveCourseBean
import com.cylebex.jjmirror.netmodel.control.MyRetrofit
import com.cylebex.jjmirror.netmodel.responses.ConfigResponse
import com.cylebex.jjmirror.netmodel.responses.RookieResponse
import com.cylebex.jjmirror.ui.activity.HomeLiveModel
import com.cylebex.jjmirror.ui.adapter.AllPlanCourseAdapter
import com.cylebex.jjmirror.ui.adapter.CourseTodayPlanAdapter
import com.cylebex.jjmirror.ui.adapter.HomeGuessLikeAdapter
import com.cylebex.jjmirror.ui.adapter.HomeLiveCourseAdapter
import com.cylebex.jjmirror.ui.adapter.HomeMirrorDataAdapter
import com.cylebex.jjmirror.ui.base.BaseActivity
import com.cylebex.jjmirror.ui.base.BaseFragment
import com.cylebex.jjmirror.ui.pager.main.course.CourseViewModel
import com.cylebex.jjmirror.ui.pager.main.course.LeaderBoardBannerItemAdapter
import com.cylebex.jjmirror.ui.subpage.CourseDetailsActivity
import com.cylebex.jjmirror.ui.subpage.leader.LeaderBoardActivity
import com.cylebex.jjmirror.ui.subpage.plan.BoutiquePlanActivity
import com.cylebex.jjmirror.widget.viewadapter.ItemAdapter
import com.youth.banner.Banner
import unnamed.ClickUtils
import unnamed.DataUriBuilder
import unnamed.LeaderBoardBannerItem
import unnamed.UserManager
import unnamed.enqueue
import unnamed.onItemClick

/**
 * The home tab: the welcome, the banner, the live courses, today's plan (or the rookie list), the
 * featured plan, what the mirror knows, guess-you-like and the hot lists.
 */
class HomeFragment : BaseFragment<CourseViewModel>() {
    override val layoutId = R.layout.fragment_home_tab

    private val live = HomeLiveCourseAdapter()
    private val today = CourseTodayPlanAdapter()
    private val plan = AllPlanCourseAdapter()
    private val knows = HomeMirrorDataAdapter()
    private val guessLike = HomeGuessLikeAdapter()
    private val hot = LeaderBoardBannerItemAdapter()
    /**
     * Set first in initView, because the live-course clicks and onRetry use it.
     */
    private lateinit var liveModel: HomeLiveModel

    override fun createViewModel() = ViewModelProvider(this).get(CourseViewModel::class.java)

    override fun initView(view: View) {
        // liveModel is scoped to this fragment, like the CourseViewModel.
        liveModel = ViewModelProvider(this).get(HomeLiveModel::class.java)
        list(view, R.id.rv_live, live)
        list(view, R.id.rv_today, today, LinearLayoutManager.HORIZONTAL)
        list(view, R.id.rv_plan, plan, LinearLayoutManager.HORIZONTAL)
        list(view, R.id.rv_knows, knows)
        // Guess-you-like is the only list in a two-column grid; the others go through list.
        view.findViewById<RecyclerView>(R.id.rv_guess_like).apply { layoutManager = GridLayoutManager(context, 2); adapter = guessLike }
        list(view, R.id.rv_hot, hot)
        // A subscribe tap marks that row as subscribed (flag 1) only once the server call reports
        // success.
        live.itemSubscribeClick = { courseId, position ->
            liveModel.subscribeLive2(courseId, null) { ok -> if (ok) setSubscribed(position, 1) }
        }
        live.onItemClick { a, _, position -> a.getItem(position).course_id?.let { CourseDetailsActivity.start(requireContext(), it, true) } }
        // A long press unsubscribes only a course whose subscribe_flag is 1. It returns true in
        // every case, so the long press never also counts as a click.
        live.setOnItemLongClickListener { a, _, position ->
            val item = a.getItem(position) as LiveCourseBean
            if (item.course_live?.subscribe_flag == 1) liveModel.unsubscribeLive(item.course_id, null) { ok -> if (ok) setSubscribed(position, 0) }
            true
        }
        today.onItemClick { a, _, position -> open(a.getItem(position)) }
        // The hot list opens the leaderboard of the tapped item's list type.
        hot.onItemClick { a, _, position -> LeaderBoardActivity.start(requireContext(), listTypeAt(a.data, position)) }
        ClickUtils.setOnSingleClick(view.findViewById<TextView>(R.id.tv_plan_more)) { BoutiquePlanActivity.start(requireContext()) }
    }

    override fun initData() {
        // The first load goes through onRetry, the same path a retry after a network error takes.
        onRetry()
        // The welcome, today's plan and the featured plan follow the member; the welcome and today's plan also the plans joined.
        UserManager.memberInfoLiveData().observe(this) { loadWelcome(); loadPlans() }
        BoutiquePlanActivity.getRefreshData().observe(this) { if (it) loadWelcome() }
    }

    override fun onRetry() {
        loadWelcome()
        // The banner's adapter is replaced on each load, and a banner tap passes its link_url to
        // DataUriBuilder.navigate.
        viewModel.loadBanners({ banners ->
            requireView().findViewById<Banner<ConfigResponse.BannerBean, ItemAdapter.CourseTopBannerAdapter>>(R.id.banner)
                .setAdapter(ItemAdapter.CourseTopBannerAdapter(banners))
                .setOnBannerListener { data, _ -> DataUriBuilder.INSTANCE.navigate(requireActivity() as BaseActivity<*>, (data as ConfigResponse.BannerBean).link_url) }
        })
        // A failed live-list load only shows the network error when offline.
        liveModel.fetchLiveHomeList({ live.setList(it.records) }, { showNetErrorIfOffline() })
        loadPlans()
        MyRetrofit.mirrorApi.getFilterList(UserManager.getUserId(), null, null).enqueue(null, null) { knows.setList(it) }
        viewModel.loadGuessLike(null, null) { guessLike.setList(it.may_like) }
        // Each billboard becomes one header item (type 1) followed by one item (type 2) per entry;
        // two billboards of 3 and 2 entries give 7 items.
        viewModel.loadHotLeaders { hotLeader ->
            hot.setList(hotLeader.billboards.orEmpty().flatMap { board ->
                listOf(LeaderBoardBannerItem(1, board.billboard_type)) + board.list.orEmpty().map { LeaderBoardBannerItem(2, board.billboard_type, it) }
            })
        }
    }

    private fun loadPlans() {
        // Only the first plan returned is shown; with no plans both the title and the course list
        // are set to null.
        viewModel.loadPlanList("1") { plans ->
            requireView().findViewById<TextView>(R.id.tv_plan).text = plans.firstOrNull()?.plan_name
            plan.setList(plans.firstOrNull()?.plan_details)
        }
    }

    private fun loadWelcome() {
        // The welcome is kept in CourseViewModel.setWelcomeData before it is shown.
        viewModel.loadWelcome({ showNetErrorIfOffline() }, null) { welcome ->
            CourseViewModel.setWelcomeData(welcome)
            // With no nick_name the greeting falls back to "欢迎来到mirror".
            requireView().findViewById<TextView>(R.id.tv_welcome).text = "你好，${welcome.nick_name ?: "欢迎来到mirror"}"
            // is_plan 1 shows the member's plan under its own name; any other value shows the
            // rookie list under "新手专享".
            if (welcome.is_plan == 1) {
                viewModel.loadMemberPlan(null, null) { showToday(it.plan_name, it.courses) }
            } else {
                viewModel.loadRookieList(null, null) { showToday("新手专享", it) }
            }
        }
    }

    private fun showToday(title: String?, courses: List<RookieResponse>?) {
        requireView().findViewById<TextView>(R.id.tv_today).text = title
        today.setList(courses)
    }

    /**
     * Changes the flag on the item already in the list and redraws that one row, so the list is
     * not reloaded.
     */
    private fun setSubscribed(position: Int, flag: Int) {
        live.getItem(position).course_live?.subscribe_flag = flag
        live.notifyItemChanged(position)
    }

    private fun open(course: RookieResponse) {
        // A course with no id opens nothing.
        course.course_id?.let { CourseDetailsActivity.start(requireContext(), it, source = "home_todayplan_coursedetail") }
    }

    /**
     * Falls back to list type 10001 when the item carries no listType.
     */
    private fun listTypeAt(items: List<LeaderBoardBannerItem>, position: Int) = items[position].listType ?: 10001

    /**
     * Gives the list a LinearLayoutManager, vertical unless an orientation is passed, and sets its
     * adapter.
     */
    private fun list(view: View, id: Int, adapter: RecyclerView.Adapter<*>, orientation: Int = LinearLayoutManager.VERTICAL) {
        view.findViewById<RecyclerView>(id).apply {
            layoutManager = LinearLayoutManager(context, orientation, false)
            this.adapter = adapter
        }
    }
}
