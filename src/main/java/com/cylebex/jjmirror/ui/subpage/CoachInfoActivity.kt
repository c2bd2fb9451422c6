/*
 * Shows a coach's profile page. initData reads the coach id from the launching intent's data URI
 * and asks the view model for the coach and their courses; the callbacks fill views and three list
 * adapters. initListener creates those adapters, attaches them to their RecyclerViews, and sets
 * the click and scroll handlers. The load callbacks reach the adapters through safe calls, so
 * results that arrive before the adapters exist are dropped.
 */
package com.cylebex.jjmirror.ui.subpage

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cylebex.jjmirror.R
import com.cylebex.jjmirror.netmodel.bean.CoachBean
import com.cylebex.jjmirror.ui.adapter.CoachQualityAdapter
import com.cylebex.jjmirror.ui.adapter.CourseDetailHornorAdapter
import com.cylebex.jjmirror.ui.base.BaseActivity
import com.cylebex.jjmirror.ui.pager.main.course.LoadMoreAdapterNew
import com.cylebex.jjmirror.ui.pager.main.launch.MainActivity
import com.cylebex.supportlibrary.log.Log
import unnamed.Analytics
import unnamed.ClickUtils
import unnamed.StatusBarUtils

class CoachInfoActivity : BaseActivity<CoachInfoViewModel>() {
    companion object {
        /**
         * Puts the id in the intent's data URI under "coachId", which initData reads back with
         * getQueryParameter, so the two keys must match.
         */
        fun start(context: Context, coachId: String) {
            val intent = Intent(context, CoachInfoActivity::class.java)
            intent.data = unnamed.DataUriBuilder.build("coachId", coachId)
            context.startActivity(intent)
        }
    }

    private var coachQualityAdapter: CoachQualityAdapter? = null
    private var courseHonorAdapter: CourseDetailHornorAdapter? = null
    private var courseAdapter: LoadMoreAdapterNew? = null

    /**
     * initData replaces this with the query parameter, which is null when the URI has no "coachId"
     * key.
     */
    private var coachId: String? = ""

    override fun createViewModel(): CoachInfoViewModel {
        return ViewModelProvider(this).get(CoachInfoViewModel::class.java)
    }

    override fun initData() {
        coachId = intent.data?.getQueryParameter("coachId")
        if (coachId != null){
            // The first lambda runs on failure and only shows the offline notice; the trailing
            // lambda receives the coach and binds it.
            viewModel.loadCoach(coachId!!, {
                showNetErrorIfOffline()
            }){
                coach -> bindCoachInfo(coach)
            }
            // When records is null, the adapter shows its empty view; any non-null list, even an
            // empty one, replaces the adapter data.
            viewModel.loadCourses(coachId = coachId!!, onSuccess = { courseList, _, _ ->
                courseList.records?.let { courseAdapter?.setNewData(it) }
                    ?: courseAdapter?.showEmptyView()
            }, onError = {})
        } else {
            // With no id nothing can be loaded, so the page shows a short toast and closes.
            com.blankj.utilcode.util.ToastUtils.showShort("数据出错，请重试")
            finish()
        }
    }

    /**
     * Each field is applied only when it is non-null, so a missing field keeps the layout's
     * default; for the two lists, a null value hides both the heading and the list.
     */
    private fun bindCoachInfo(coach: CoachBean) {
        coach.photo_url?.let {
            Glide.with(this).load(it).placeholder(R.drawable.top_banner_place).skipMemoryCache(true).into(findViewById<ImageView>(R.id.iv_coach_icon))
        }

        coach.head_url?.let {
            Glide.with(this).load(it).placeholder(R.drawable.icon_head_default).circleCrop().into(findViewById<ImageView>(R.id.iv_coach_head))
        }

        coach.coach_name?.let {
            findViewById<TextView>(R.id.tv_coach_name).text = it
            // The name also goes into the title bar text, which the scroll listener shows once the
            // header has scrolled away.
            findViewById<TextView>(R.id.tv_title).text = it
        }

        coach.intro?.let {
            findViewById<TextView>(R.id.tv_coach_desc).text = it
        }

        coach.coach_qualities?.let { coachQualityAdapter?.setList(it) }
            ?: run { findViewById<TextView>(R.id.tv_coach_qualify).visibility = View.GONE
                findViewById<RecyclerView>(R.id.rv_coach_qualify).visibility = View.GONE
             }

        // The rewards arrive as one comma-separated string, so "a,b" becomes two rows and a string
        // without commas becomes one row.
        coach.coach_reward?.let { courseHonorAdapter?.setList(it.split(",").toList()) }
            ?: run { findViewById<TextView>(R.id.tv_coach_awarded).visibility = View.GONE
                findViewById<RecyclerView>(R.id.rv_coach_awarded).visibility = View.GONE
            }
    }

    override fun initListener() {
        // Moves the title bar down by the status bar height so that it sits below the status bar.
        val layoutParams = findViewById<FrameLayout>(R.id.fl_title_bar).layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(this)

        coachQualityAdapter = CoachQualityAdapter()
        findViewById<RecyclerView>(R.id.rv_coach_qualify).adapter = coachQualityAdapter
        findViewById<RecyclerView>(R.id.rv_coach_qualify).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        courseHonorAdapter = CourseDetailHornorAdapter(0)
        findViewById<RecyclerView>(R.id.rv_coach_awarded).adapter = courseHonorAdapter
        findViewById<RecyclerView>(R.id.rv_coach_awarded).layoutManager = LinearLayoutManager(this)

        courseAdapter = LoadMoreAdapterNew()
        // Load more is turned off, so the list only shows what loadCourses returned.
        courseAdapter?.loadMoreModule?.isEnableLoadMore = false
        findViewById<RecyclerView>(R.id.rv_recent_course).adapter = courseAdapter
        findViewById<RecyclerView>(R.id.rv_recent_course).layoutManager = LinearLayoutManager(this)

        courseAdapter?.let {
            ClickUtils.setOnItemClick(it){
                // Finds the clicked course by its adapter position, logs its id, name, category
                // and tags, then opens its detail page with the same source tag.
                _, _, position ->
                val bean = courseAdapter?.data?.get(position)
                if (bean != null){
                    Analytics.track("teacherdetail_courseclick",mapOf(
                        "courseId" to bean.course_id,
                        "courseName" to bean.course_name,
                        "courseType" to bean.course_category,
                        "courseLabel" to bean.course_tags__NAME,
                        "source" to "teacherdetailp_courseclick"
                    ))
                    CourseDetailsActivity.start(this, bean.course_id!!, source = "teacherdetailp_courseclick")
                }
            }
        }

        ClickUtils.setOnSingleClick(findViewById<ImageView>(R.id.course_back)){
            finish()
        }

        ClickUtils.setOnSingleClick(findViewById<TextView>(R.id.tv_recent_course_more)){
            val intent = Intent(this, MainActivity::class.java)
            // Both keys and both values are comma-joined, so the tab value and the coach id pair
            // up by position.
            intent.data = unnamed.DataUriBuilder.build("tab,coach", "课程,$coachId" )
            startActivity(intent)
        }

        // Title bar turns opaque and shows the title once the content scrolls past it
        findViewById<NestedScrollView>(R.id.scrollView).setOnScrollChangeListener(View.OnScrollChangeListener {
            _, _, scrollY, _, oldScrollY ->
            Log.info( "===info", "nestedScrollView: scrollY: ${scrollY} \n oldScrollY: $oldScrollY")

            // The threshold is the title bar's bottom plus the status bar height. For example, a
            // 24 px status bar and a 48 px bar placed below it give a bottom of 72, so the bar
            // turns white once scrollY passes 96 and turns transparent again at or below 96.
            if (scrollY > findViewById<FrameLayout>(R.id.fl_title_bar).bottom + StatusBarUtils.getStatusBarHeight(this)){
                StatusBarUtils.setStatusBarColor(this, resources.getColor(R.color.white,null))
                findViewById<FrameLayout>(R.id.fl_title_bar).setBackgroundResource(R.color.white)
                findViewById<TextView>(R.id.tv_title).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tv_title).visibility = View.GONE
                findViewById<FrameLayout>(R.id.fl_title_bar).setBackgroundResource(R.color.transparent)
                StatusBarUtils.setStatusBarColor(this, resources.getColor(R.color.transparent, null))
            }
        })

    }

    override val layoutId: Int get() {
        return R.layout.activity_coach_info
    }
}
