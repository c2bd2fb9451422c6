/*
 * Shows the membership products for the saved device and the current user in a horizontal list. It
 * also exchanges a typed code for membership days on that same device.
 */
package com.cylebex.jjmirror.ui.activity

import android.content.Context
import android.content.Intent
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.cylebex.jjmirror.R
import com.cylebex.jjmirror.netmodel.control.MyRetrofit
import com.cylebex.jjmirror.ui.adapter.VipProduceAdapter
import com.cylebex.jjmirror.ui.base.BaseActivity
import unnamed.ClickUtils
import unnamed.SharePreFactory
import unnamed.UserManager
import unnamed.enqueue

/** The mirror's M+ membership: its products, and a code to exchange for it. */
class PayVipActivity : BaseActivity<StartViewModel>() {
    companion object {
        fun start(context: Context) = context.startActivity(Intent(context, PayVipActivity::class.java))
    }

    override val layoutId = R.layout.activity_pay_vip

    private val adapter = VipProduceAdapter()

    override fun createViewModel() = ViewModelProvider(this).get(StartViewModel::class.java)

    override fun initView() {
        findViewById<TextView>(R.id.top_title).text = "M+会员"
        findViewById<RecyclerView>(R.id.rv_vip).also {
            it.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            it.adapter = adapter
        }
    }

    override fun initData() {
        // The device id comes from preferences. The first handler shows the offline error, and the
        // list is filled from the response's list field.
        MyRetrofit.mirrorApi.getVipProdouce(SharePreFactory.serverDeviceId.get(), UserManager.getUserId())
            .enqueue({ showNetErrorIfOffline() }, null) { adapter.setList(it.list) }
    }

    override fun initListener() {
        ClickUtils.setOnSingleClick(findViewById<ImageView>(R.id.top_back)) { finish() }
        ClickUtils.setOnSingleClick(findViewById<TextView>(R.id.tv_exchange)) {
            val code = findViewById<EditText>(R.id.et_code).text.toString().trim()
            // The code is trimmed first, so blank input counts as empty and nothing is sent.
            if (code.isEmpty()) return@setOnSingleClick ToastUtils.showShort("请输入兑换码")
            // The first handler always shows the invalid-code message. On success the toast
            // reports the days from vip_days, for example 30 days. The product list is not
            // reloaded.
            MyRetrofit.mirrorApi.exchangeVip(code, UserManager.getUserId(), SharePreFactory.serverDeviceId.get())
                .enqueue({ ToastUtils.showShort("兑换失败，兑换码无效") }, null) { ToastUtils.showShort("兑换成功，获得${it.vip_days}天会员") }
        }
    }
}
