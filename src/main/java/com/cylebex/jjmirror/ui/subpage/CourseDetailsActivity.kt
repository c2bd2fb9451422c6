/*
 * Shows one course and drives its actions against both the server and the mirror. initData wires
 * the view model's cache and memory callbacks and order listener before loading the detail and
 * asking the mirror for its cache status, so the reply finds them ready. The loaded detail is kept
 * in course, and the preview, coach and start taps use it: they do nothing before it has loaded.
 * Actions that need the mirror check the BLE connection first and open ConnectingActivity when it
 * is down.
 */
package com.cylebex.jjmirror.ui.subpage

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aliyun.ai.viapi.util.ToastUtils
import com.bumptech.glide.Glide
import com.cylebex.jjmirror.R
import com.cylebex.jjmirror.netmodel.bean.CourseDetailBean
import com.cylebex.jjmirror.netmodel.control.MyBleManager
import com.cylebex.jjmirror.netmodel.control.MyRetrofit
import com.cylebex.jjmirror.ui.activity.ConnectingActivity
import com.cylebex.jjmirror.ui.activity.ControllerRemoteLandActivity
import com.cylebex.jjmirror.ui.activity.ControllerRemotePortActivity
import com.cylebex.jjmirror.ui.activity.PlayPreVideoActivity
import com.cylebex.jjmirror.ui.adapter.SubCourseAdapter
import com.cylebex.jjmirror.ui.base.BaseActivity
import unnamed.ClickUtils
import unnamed.MirrorCommands
import unnamed.UserManager

/** A course: its details and sections, its coach and preview; subscribe, favourite, cache to the mirror. */
class CourseDetailsActivity : BaseActivity<CourseDetailsViewModel>() {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun start(context: Context, courseId: String, isLive: Boolean = false, source: String? = null) {
            // isLive chooses which detail loadCourseDetail fetches, and source is passed on with
            // the intent.
            context.startActivity(Intent(context, CourseDetailsActivity::class.java)
                .putExtra("courseId", courseId).putExtra("isLive", isLive).putExtra("source", source))
        }
    }

    override val layoutId = R.layout.activity_course_details
    private val sectionAdapter = SubCourseAdapter()
    /**
     * Null until loadCourseDetail returns, so the taps that read it do nothing before then.
     */
    private var course: CourseDetailBean? = null
    /**
     * A missing extra gives an empty course id.
     */
    private val courseId get() = intent.getStringExtra("courseId") ?: ""

    override fun createViewModel() = ViewModelProvider(this).get(CourseDetailsViewModel::class.java)

    override fun initView() {
        findViewById<RecyclerView>(R.id.rv_sections).apply {
            layoutManager = LinearLayoutManager(this@CourseDetailsActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = sectionAdapter
        }
    }

    override fun initData() {
        // The mirror reports the cache status: "2" shows as cached, "1" as caching, and any other
        // value offers to cache the course.
        viewModel.setCacheStatus { status ->
            findViewById<TextView>(R.id.tv_cache).text = when (status) { "2" -> "已缓存"; "1" -> "缓存中"; else -> "缓存到镜子" }
        }
        viewModel.setMemoryStatus { enough -> ToastUtils.show(this, if (enough) "已加入镜子缓存" else "镜子存储空间不足") }
        viewModel.registerOrderListener()
        viewModel.loadCourseDetail(intent.getBooleanExtra("isLive", false), courseId, { showNetErrorIfOffline() }) { show(it) }
        // Sent after the listeners are in place, so the mirror's reply has a handler.
        MyBleManager.mBle.sendOrder(MirrorCommands.INSTANCE.cacheStatusCommand(courseId))
    }

    private fun show(detail: CourseDetailBean) {
        course = detail
        findViewById<TextView>(R.id.tv_course_name).text = detail.course_name
        findViewById<TextView>(R.id.tv_coach_name).text = detail.coach_name
        findViewById<TextView>(R.id.tv_course_info).text =
            listOfNotNull(detail.course_level__NAME, detail.video_detail_time?.let { "${it}分钟" }, detail.course_tags__NAME?.replace(",", " · ")).joinToString("  ")
        findViewById<TextView>(R.id.tv_course_intro).text = detail.intro
        Glide.with(this).load(detail.list_img).into(findViewById<ImageView>(R.id.iv_cover))
        Glide.with(this).load(detail.head_url).circleCrop().into(findViewById<ImageView>(R.id.iv_coach_head))
        findViewById<ImageView>(R.id.iv_collect).isSelected = detail.is_favorite == 1
        sectionAdapter.setList(detail.course_section_vos.orEmpty())
        val live = detail.course_live
        findViewById<TextView>(R.id.tv_subscribe).apply {
            // The subscribe button shows only when the live status is 0, and reads "已预约" when
            // subscribe_flag is 1.
            visibility = if (live?.status == 0) View.VISIBLE else View.GONE
            text = if (live?.subscribe_flag == 1) "已预约" else "立即预约"
        }
    }

    override fun initListener() {
        ClickUtils.setOnSingleClick(findViewById<ImageView>(R.id.course_back)) { finish() }
        ClickUtils.setOnSingleClick(findViewById<ImageView>(R.id.iv_collect)) { collect ->
            val add = !collect.isSelected
            val done: (Boolean) -> Unit = { ok -> if (ok) collect.isSelected = add }
            if (add) viewModel.addToFavourites(courseId, null, done) else viewModel.removeFromFavourites(courseId, null, done)
        }
        ClickUtils.setOnSingleClick(findViewById<TextView>(R.id.tv_preview)) {
            course?.video_url?.let { PlayPreVideoActivity.start(this, it) }
        }
        ClickUtils.setOnSingleClick(findViewById<TextView>(R.id.tv_coach_name)) {
            course?.coach_id?.let { CoachInfoActivity.start(this, it) }
        }
        ClickUtils.setOnSingleClick(findViewById<TextView>(R.id.tv_subscribe)) { button ->
            viewModel.subscribeToLive(courseId) { ok -> if (ok) button.text = "已预约" }
        }
        ClickUtils.setOnSingleClick(findViewById<TextView>(R.id.tv_cache)) {
            if (!MyBleManager.mBle.isConnected) {
                ConnectingActivity.start(this)
                return@setOnSingleClick
            }
            // The server records the cache first, and the mirror is told to download only when
            // that call succeeds.
            viewModel.cacheCourse(courseId) { ok -> if (ok) MyBleManager.mBle.sendOrder(MirrorCommands.INSTANCE.startDownloadCommand(courseId)) }
        }
        ClickUtils.setOnSingleClick(findViewById<TextView>(R.id.tv_start)) {
            val detail = course ?: return@setOnSingleClick
            if (!MyBleManager.mBle.isConnected) return@setOnSingleClick ConnectingActivity.start(this)
            // Tells the mirror which video to play, with "dev" when the base URL contains "dev"
            // and "api" otherwise, the member id and the course type.
            MyBleManager.mBle.sendOrder(MirrorCommands.newVideoId(courseId, if (MyRetrofit.baseUrl.contains("dev")) "dev" else "api",
                UserManager.getUserId(), detail.course_type.toString(), ""))
            // isPort picks the portrait or the landscape remote controller, and either is launched
            // through launchWithPermission.
            if (detail.isPort) ControllerRemotePortActivity.launcher.launchWithPermission(this, detail, true, false)
            else ControllerRemoteLandActivity.launcher.launchWithPermission(this, detail, false)
        }
    }
}
