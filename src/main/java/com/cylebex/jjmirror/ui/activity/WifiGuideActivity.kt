/*
 * Sends the Wi-Fi name and password the user enters to the mirror over BLE, and closes once the
 * mirror reports it has joined that network. start can prefill the name and marks a factory setup,
 * which travels in the command as "1" or "0". The confirm tap remembers the name it sent in
 * sentSsid. The order listener registered in initData compares each reported m_wifiName with that
 * name, so the screen stays open until a report matches the last name sent.
 */
package com.cylebex.jjmirror.ui.activity

import android.content.Context
import android.content.Intent
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.aliyun.ai.viapi.util.ToastUtils
import com.cylebex.jjmirror.R
import com.cylebex.jjmirror.netmodel.control.MyBleManager
import com.cylebex.jjmirror.ui.base.BaseActivity
import unnamed.ClickUtils
import unnamed.Dispatcher
import unnamed.MirrorCommands

/** Sets the mirror's Wi-Fi: the name and password go to the mirror, which reports the Wi-Fi it joined. */
class WifiGuideActivity : BaseActivity<DeviceViewModel>() {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun start(context: Context, ssid: String? = null, isFactory: Boolean = false) {
            // ssid may be null, in which case initView leaves the name field empty.
            context.startActivity(Intent(context, WifiGuideActivity::class.java).putExtra("ssid", ssid).putExtra("isFactory", isFactory))
        }
    }

    override val layoutId = R.layout.activity_wifi_guide
    /**
     * The name last sent to the mirror; it stays null until the first confirm, so reports that
     * arrive earlier never close the screen.
     */
    private var sentSsid: String? = null

    override fun createViewModel() = ViewModelProvider(this).get(DeviceViewModel::class.java)

    override fun initView() {
        findViewById<TextView>(R.id.top_title).text = "设置镜子网络"
        intent.getStringExtra("ssid")?.let { findViewById<EditText>(R.id.et_ssid).setText(it) }
    }

    override fun initData() {
        Dispatcher.addOrderListener { order, map ->
            if (order.contains("m_wifiName") && sentSsid != null && map?.get("m_wifiName") == sentSsid) {
                ToastUtils.show(this, "镜子已连接网络")
                finish()
            }
        }
    }

    override fun initListener() {
        ClickUtils.setOnSingleClick(findViewById<ImageView>(R.id.top_back)) { finish() }
        ClickUtils.setOnSingleClick(findViewById<TextView>(R.id.tv_confirm)) {
            val ssid = findViewById<EditText>(R.id.et_ssid).text.toString()
            // An empty name stops here with a toast, while an empty password is still sent.
            if (ssid.isEmpty()) return@setOnSingleClick ToastUtils.show(this, "请输入网络名称")
            // Set before sending, so a reply that comes back quickly is already compared against
            // this name.
            sentSsid = ssid
            val isFactory = if (intent.getBooleanExtra("isFactory", false)) "1" else "0"
            MyBleManager.mBle.sendOrder(MirrorCommands.INSTANCE.wifiConfigCommand(ssid, findViewById<EditText>(R.id.et_password).text.toString(), isFactory))
        }
    }
}
