/*
 * Loads the member's reminder switch and time and shows the time on an hour wheel and a
 * five-minute wheel. The switch is saved as soon as it changes; the time is saved with the save
 * button.
 */
package com.cylebex.jjmirror.ui.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ToastUtils
import com.cylebex.jjmirror.R
import com.cylebex.jjmirror.netmodel.control.MyRetrofit
import com.cylebex.jjmirror.ui.base.BaseActivity
import com.cylebex.jjmirror.widget.CusNumberWheelView
import com.hjq.widget.view.SwitchButton
import unnamed.ClickUtils
import unnamed.UserManager
import unnamed.enqueue

/** The sport reminder: on or off, and the time of day it comes at. */
class PlanAndAlertActivity : BaseActivity<StartViewModel>() {
    companion object {
        fun start(context: Context) = context.startActivity(Intent(context, PlanAndAlertActivity::class.java))
    }

    override val layoutId = R.layout.activity_plan_alert

    override fun createViewModel() = ViewModelProvider(this).get(StartViewModel::class.java)

    /**
     * These views are looked up again on every use rather than held.
     */
    private val hours get() = findViewById<CusNumberWheelView>(R.id.wv_hour)
    private val minutes get() = findViewById<CusNumberWheelView>(R.id.wv_minute)

    override fun initView() {
        findViewById<TextView>(R.id.top_title).text = "运动提醒"
        hours.setRangeWithSuffix(0, 23, 1, "")
        // The minute wheel runs from 0 to 55 in steps of 5, and the code below treats its value as
        // a step index.
        minutes.setRangeWithSuffix(0, 55, 5, "")
    }

    override fun initData() {
        viewModel.requestMemberInfo { member ->
            findViewById<SwitchButton>(R.id.sb_notify).isChecked = member.isNotification == 1
            // A time is shown only when it splits into exactly two parts at the colon; anything
            // else leaves the wheels as they are.
            member.reminderTime?.split(":")?.takeIf { it.size == 2 }?.let { (hour, minute) ->
                hours.value = hour.toInt()
                // Minutes become an index: 35 gives 7, and 37 also gives 7, so saving later writes
                // 35.
                minutes.value = minute.toInt() / 5
            }
        }
    }

    override fun initListener() {
        ClickUtils.setOnSingleClick(findViewById<ImageView>(R.id.top_back)) { finish() }
        // Each change of the switch is saved on its own, and the reply is not checked.
        findViewById<SwitchButton>(R.id.sb_notify).setOnCheckedChangeListener { _, checked ->
            MyRetrofit.mirrorApi.saveMemberRecordNotify(UserManager.getUserId(), if (checked) 1 else 0).enqueue(null, null) {}
        }
        ClickUtils.setOnSingleClick(findViewById<TextView>(R.id.tv_save)) {
            // For example, hour 8 with minute index 7 gives 08:35.
            val time = "%02d:%02d".format(hours.value, minutes.value * 5)
            // The screen closes only in the success handler.
            MyRetrofit.mirrorApi.saveMemberNotifyTime(UserManager.getUserId(), null, time).enqueue(null, null) {
                ToastUtils.showShort("提醒时间已设置为$time")
                finish()
            }
        }
    }
}
