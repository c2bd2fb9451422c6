/*
 * A remote control screen for a course playing on the mirror. It registers listeners that are
 * given the view model. It then observes the view model's live data to update the play button,
 * section, progress and status text, and to send posted orders. Every button goes through send,
 * which reconnects first when the Bluetooth link is down. A coroutine polls progress every second,
 * and the end status decides where the user goes before the screen closes.
 */
package com.cylebex.jjmirror.ui.activity

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.aliyun.ai.viapi.util.ToastUtils
import com.cylebex.jjmirror.R
import com.cylebex.jjmirror.netmodel.bean.CourseDetailBean
import com.cylebex.jjmirror.netmodel.control.MyBleManager
import com.cylebex.jjmirror.ui.base.BaseActivity
import com.cylebex.jjmirror.ui.subpage.CourseDetailsActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ClickUtils
import unnamed.Dispatcher
import unnamed.LiveDataUtils
import unnamed.MirrorCommands
import unnamed.SharePreFactory

/**
 * Controls the course playing on the mirror: shows its section and progress, plays, pauses, ends,
 * turns the volume and moves between sections. When the mirror ends the course, `directFinish` (a
 * single practice) closes the screen at once, an AI test action returns to the test with its count,
 * and `mirror_key_auto_back_course` goes back to the course's page.
 */
abstract class ControllerRemoteActivity(override val layoutId: Int) : BaseActivity<ControllerRemoteViewModel>() {
    /**
     * Taken when the activity object is built and passed on to AIActionDoneActivity when an AI
     * course ends.
     */
    private val beginTime = System.currentTimeMillis()

    override fun createViewModel() = ViewModelProvider(this).get(ControllerRemoteViewModel::class.java)

    override fun initView() {
        // If the extra is missing, courseDetail stays null. The name is then blank, and the end
        // logic takes neither the AI branch nor the course-page branch.
        viewModel.courseDetail = intent.getParcelableExtra("courseDetail")
        findViewById<TextView>(R.id.tv_course_name).text = viewModel.courseDetail?.course_name
    }

    override fun initData() {
        Dispatcher.addOrderListener(BleOrderListener(viewModel))
        Dispatcher.addMessageListener(OrderStatusHandler(viewModel))
        // The button is selected for every order except the pause status. So selected means
        // playing, and tapping it then sends pause.
        viewModel.orderLiveData.observe(this) { order ->
            findViewById<ImageView>(R.id.iv_play).isSelected = order != "m_statusPause"
        }
        viewModel.sectionLiveData.observe(this) { findViewById<TextView>(R.id.tv_section).text = it.desc }
        viewModel.liveProgress.observe(this) { findViewById<ProgressBar>(R.id.pb_progress).progress = it }
        viewModel.readyFlag.observe(this) { ready -> if (ready) findViewById<TextView>(R.id.tv_state).text = "课程已开始" }
        // This label is also written by readyFlag, so whichever changed last wins, and a finished
        // reconnect clears it.
        viewModel.connecting.observe(this) { findViewById<TextView>(R.id.tv_state).text = if (it) "正在连接镜子…" else "" }
        // Non-empty orders posted here go straight out without a connection check; empty ones are
        // ignored.
        viewModel.currentOrder.observe(this) { order -> if (order.isNotEmpty()) MyBleManager.mBle.sendOrder(order) }
        viewModel.overdue.observe(this) { if (it) ToastUtils.show(this, "会员已过期，请续费后观看") }
        // Any value posted ends the course, whatever its text.
        viewModel.endStatus.observe(this) { courseEnded() }
        viewModel.viewModelScope.launch { requestVideoStatus() }
        // The course's progress is asked for each second while the remote is open.
        viewModel.viewModelScope.launch {
            // The loop ends only when viewModelScope is cancelled, which happens when the view
            // model is cleared.
            while (true) {
                delay(1000)
                MyBleManager.mBle.sendOrder(MirrorCommands.WIFI_GET_PROGRESS)
            }
        }
    }

    private fun courseEnded() {
        val course = viewModel.courseDetail
        when {
            // Checked first, so a single practice closes without the AI step or the course-page
            // step, even when those would match.
            intent.getBooleanExtra("directFinish", false) -> Unit
            course?.course_type == 3 -> AIActionDoneActivity.start(this, beginTime, viewModel.actionNum)
            // Returns to the course only when it has an id; otherwise the plain end toast shows.
            intent.getBooleanExtra("mirror_key_auto_back_course", false) && course?.course_id != null ->
                CourseDetailsActivity.start(this, course.course_id!!)
            else -> ToastUtils.show(this, "训练结束")
        }
        // Runs in every branch, so the saved current course is dropped before the screen closes.
        SharePreFactory.remove("mirror_key_now_course_detail")
        finish()
    }

    /** Sends [order] now, or once the mirror is connected again. */
    private fun send(order: String) {
        if (MyBleManager.mBle.isConnected) return MyBleManager.mBle.sendOrder(order)
        // Marks the screen as connecting, hands the order to the connect callback and connects to
        // the mirror id saved in preferences. The order is not sent from here.
        LiveDataUtils.update(viewModel.connecting, true)
        MyBleManager.mBle.setConnectCallback(ConnectMirrorCallback(viewModel, order))
        MyBleManager.mBle.connect(SharePreFactory.connectMirrorId.get())
    }

    override fun initListener() {
        ClickUtils.setOnSingleClick(findViewById<View>(R.id.top_back)) { finish() }
        ClickUtils.setOnSingleClick(findViewById<ImageView>(R.id.iv_play)) { play ->
            send(if (play.isSelected) MirrorCommands.INSTANCE.pauseCommand() else MirrorCommands.INSTANCE.replayCommand())
        }
        ClickUtils.setOnSingleClick(findViewById<View>(R.id.tv_end)) { send(MirrorCommands.INSTANCE.endCommand()) }
        ClickUtils.setOnSingleClick(findViewById<View>(R.id.iv_volume_up)) { send(MirrorCommands.INSTANCE.volumeUpCommand()) }
        ClickUtils.setOnSingleClick(findViewById<View>(R.id.iv_volume_down)) { send(MirrorCommands.INSTANCE.volumeDownCommand()) }
        ClickUtils.setOnSingleClick(findViewById<View>(R.id.iv_forward)) { send(MirrorCommands.WIFI_PLAY_FORWARD) }
        ClickUtils.setOnSingleClick(findViewById<View>(R.id.iv_back_section)) { send(MirrorCommands.WIFI_PLAY_BACK) }
    }
}
