/*
 * Tracks a Bluetooth connection attempt and Wi-Fi status for the connecting screen through three
 * LiveData fields. The init block registers a Dispatcher order listener, so Wi-Fi updates can
 * arrive as soon as the ViewModel exists. connect starts the Bluetooth attempt and reports its
 * result later through a callback.
 */
package com.cylebex.jjmirror.ui.activity

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cylebex.jjmirror.netmodel.control.MyBleManager
import com.cylebex.jjmirror.ui.base.BaseViewModel
import com.cylebex.supportlibrary.log.Log
import kotlinx.coroutines.launch
import unnamed.Analytics
import unnamed.Dispatcher
import unnamed.StringUtils
import unnamed.set

class ConnectingViewModel : BaseViewModel() {
    /**
     * Set to true only when connect gets an empty address.
     */
    val finishLiveData = MutableLiveData<Boolean>()
    // 蓝牙是否连接成功
    val connectLiveData = MutableLiveData<Boolean>()
    // wifi 是否连接成功
    val wifiStatusLiveData = MutableLiveData<Boolean>()

    init {
        // 收到状态指令时，根据当前 wifi 名判断 wifi 是否已连接
        Dispatcher.instance.setOrderListener { s, map ->
            Log.info("===info", s)
            // Only messages containing "m_bandStatus" change Wi-Fi state. A missing map or a
            // missing "m_wifiName" both count as disconnected.
            if (s.contains("m_bandStatus")) {
                if (map != null) {
                    val wifiName = map["m_wifiName"]
                    if (wifiName != null) {
                        // Any name other than the fixed no-connection text counts as connected.
                        wifiStatusLiveData.set(wifiName != "当前无网络连接")
                    } else {
                        wifiStatusLiveData.set(false)
                    }
                } else {
                    wifiStatusLiveData.set(false)
                }
            }
        }
    }

    // 连接蓝牙，结果通过 connectLiveData 通知
    fun connect(address: String) {
        // An empty address skips the connection attempt entirely.
        if (StringUtils.isEmpty(address)) {
            finishLiveData.set(true)
            return
        }
        Log.info("===info", "connectMirror$address")
        Analytics.track("蓝牙连接", mapOf("开始连接蓝牙" to address))
        MyBleManager.mBle.connect(address)
        MyBleManager.mBle.setConnectCallback { isBleSuccess ->
            Log.info("===info", "connectMirror--$isBleSuccess")
            // viewModelScope runs on the main dispatcher, so the callback result reaches
            // connectLiveData there. Nothing is set once the ViewModel is cleared.
            viewModelScope.launch {
                connectLiveData.set(isBleSuccess)
            }
        }
    }
}
