/*
 * Shows the app version, opens the notification settings and signs the user out. After signing out
 * it reopens the main screen on the Mine tab.
 */
package com.cylebex.jjmirror.ui.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.AppUtils
import com.cylebex.jjmirror.R
import com.cylebex.jjmirror.ui.base.BaseActivity
import com.cylebex.jjmirror.ui.pager.main.launch.MainActivity
import com.cylebex.jjmirror.widget.BaseParamView
import unnamed.ClickUtils
import unnamed.DataUriBuilder
import unnamed.UserManager

/** Message notifications, the app's version, and signing out (back to the Mine tab). */
class SettingActivity : BaseActivity<StartViewModel>() {
    companion object {
        fun start(context: Context) = context.startActivity(Intent(context, SettingActivity::class.java))
    }

    override val layoutId = R.layout.activity_setting

    override fun createViewModel() = ViewModelProvider(this).get(StartViewModel::class.java)

    override fun initView() {
        findViewById<TextView>(R.id.top_title).text = "设置"
        findViewById<BaseParamView>(R.id.setting_version).setValue(AppUtils.getAppVersionName())
        // Sign-out is disabled when no one is logged in. This state is read only once, when the
        // view is built.
        findViewById<TextView>(R.id.tv_logout).isEnabled = UserManager.isLogin()
    }

    override fun initListener() {
        ClickUtils.setOnSingleClick(findViewById<ImageView>(R.id.top_back)) { finish() }
        ClickUtils.setOnSingleClick(findViewById<BaseParamView>(R.id.setting_notify)) { NotifyActivity.Companion.start(this) }
        ClickUtils.setOnSingleClick(findViewById<TextView>(R.id.tv_logout)) {
            // Logout runs before the main screen is started with its tab and refresh keys.
            UserManager.logout()
            startActivity(Intent(this, MainActivity::class.java).setData(DataUriBuilder.build("tab,refreshMineFragment", "我的,true")))
            // This screen closes after the main one is started.
            finish()
        }
    }
}
