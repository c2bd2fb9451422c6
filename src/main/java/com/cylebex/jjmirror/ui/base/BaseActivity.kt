/*
 * Base for activities paired with a view model. onCreate sets the layout, adds a hidden
 * network-error overlay, builds the view model, and then calls initData, initView and initListener
 * in that order. The instance stays registered with RxBus from create to destroy and reports page
 * start and end to MobclickAgent on resume and pause. Subclasses share one lazily built loading
 * dialog, reveal the error overlay when offline and get onRetry from its refresh button. They can
 * also register a scan launcher that parses the returned code.
 */
package com.cylebex.jjmirror.ui.base

import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.anbetter.beyond.rxbus.RxBus
import com.blankj.utilcode.util.NetworkUtils
import com.gyf.immersionbar.ImmersionBar
import com.cylebex.jjmirror.R
import com.cylebex.supportlibrary.log.Log
import com.umeng.analytics.MobclickAgent
import unnamed.IBaseView
import unnamed.LoadingDialog
import unnamed.PostUtils
import unnamed.StringUtils as StringHelper
import unnamed.singleClick

abstract class BaseActivity<T : BaseViewModel> : AppCompatActivity(), IBaseView {

    /**
     * Built on the first show; hide drops it after dismissing, so the next show makes a new
     * dialog.
     */
    private var dialog: LoadingDialog? = null
    val handler = Handler(Looper.getMainLooper())
    /**
     * Inflated in onCreate before the init hooks, so showNetErrorIfOffline works from those hooks
     * onward.
     */
    private lateinit var errorView: View
    lateinit var viewModel: T

    protected abstract val layoutId: Int

    protected abstract fun createViewModel(): T

    open fun initData() {}

    open fun initView() {}

    open fun initListener() {}

    // The view cache that the Kotlin Android Extensions plugin generates; subclasses override it.
    open fun `_$_findCachedViewById`(id: Int): View? = findViewById(id)

    open fun `_$_clearFindViewByIdCache`() {}

    // 点击网络错误页面的刷新按钮时调用
    protected open fun onRetry() {}

    //=======================================================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RxBus.get().register(this)
        setContentView(layoutId)
        // Runs after setContentView, so the overlay is added to the decor view after the content
        // and draws over it.
        initErrorView()
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        // Assigned before the init hooks so they can use viewModel.
        viewModel = createViewModel()
        initData()
        initView()
        initListener()
    }

    override fun onDestroy() {
        RxBus.get().unregister(this)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(javaClass.simpleName)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(javaClass.simpleName)
    }

    /**
     * Every lookup applies a fresh default Configuration (font scale 1), so the system font size
     * setting does not change this activity's text.
     */
    override fun getResources(): Resources {
        val res = super.getResources()
        val config = Configuration()
        config.setToDefaults()
        res.updateConfiguration(config, res.displayMetrics)
        return res
    }

    //=======================================================

    private fun initErrorView() {
        // The decor view is passed only for layout params. The view is hidden and then added by
        // hand.
        errorView = (window.decorView as ViewGroup).let { vp ->
            LayoutInflater.from(this).inflate(R.layout.view_net_error, vp, false)
                .also { lp ->
                    lp.findViewById<TextView>(R.id.tv_error_refresh).singleClick {
                        lp.visibility = View.GONE
                        onRetry()
                    }
                    lp.visibility = View.GONE
                    vp.addView(lp)
                }
        }

    }

    //展示加载对话框
    fun showLoadingDialog() {
        PostUtils.runOnMain {
            try {
                if (dialog == null) {
                    dialog = LoadingDialog(this)
                }
                // A dialog that is already showing is left alone, so repeated calls do not show it
                // twice.
                if (dialog!!.isShowing) return@runOnMain
                dialog!!.dismiss()
                dialog!!.show()
            } catch (e: Exception) {
                e.printStackTrace()
                Log.error("BaseFragment", "error:${e.message}")
            }
        }
    }

    //隐藏加载对话框
    fun hideLoadingDialog() {
        PostUtils.runOnMain {
            try {
                if (dialog != null && dialog!!.isShowing) {
                    dialog?.dismiss()
                    dialog = null
                }
            } catch (e: Exception) {
                Log.error("BaseFragment", "hideLoadingDialog:error:${e.message}")
            }
        }
    }

    //如果没网则展示错误页面
    protected fun showNetErrorIfOffline() {
        // Refresh hides the error view again before it retries.
        if (NetworkUtils.getNetworkType() == NetworkUtils.NetworkType.NETWORK_NO) {
            errorView.visibility = View.VISIBLE
        }
    }

    /**
     * Like any registerForActivityResult call, this must run before the activity is started, for
     * example as a field initializer or in onCreate.
     */
    fun registerScanCodeForActivity(
        isScanBand: Boolean = false,
        result: ((String, Boolean) -> Unit)?,
    ): ActivityResultLauncher<Intent>? =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            val qrCode = it.data?.getStringExtra("SCAN_RESULT")
            if (isScanBand) {

                // In band mode, text like x?bid=42 yields 42, which is passed with false. With no
                // bid the callback is not called.
                val qrcodeRes = qrCode?.split("bid=")
                val bid = qrcodeRes?.getOrNull(1)

                if (StringHelper.isNotEmpty(bid)) {
                    // bid 绑定管理员
                    result?.invoke(bid!!, false)
                }

            } else {

                // A missing or empty SCAN_RESULT reports an empty string with false.
                if (StringHelper.isEmpty(qrCode)) {
                    result?.invoke("", false)
                } else {

                    var isEnterSetting = false
                    try {
                        // For a?page=wifi&device_id=AB, the text after ?page= contains wifi, so
                        // the setting flag is true.
                        val qrcodeRes = qrCode?.split("?page=")
                        if (qrcodeRes != null && qrcodeRes.size >= 2) {
                            val type = qrcodeRes[1]
                            isEnterSetting = type.contains("wifi")
                        }

                        // Here the text after device_id= is AB. If device_id= is absent, the
                        // callback is never called.
                        val qrcodeArray = qrCode?.split("device_id=")
                        if (qrcodeArray != null && qrcodeArray.size >= 2) {
                            val deviceAddress = qrcodeArray[1]
                            Log.info("===info", "currMirrorDeviceAddress mac=" + deviceAddress)
                            if (StringHelper.isNotEmpty(deviceAddress)) {
                                result?.invoke(deviceAddress, isEnterSetting)
                            } else {
                                result?.invoke("", false)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

}
