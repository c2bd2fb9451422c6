/*
 * Waits one second, then asks the mirror for its video status over BLE.
 */
package com.cylebex.jjmirror.ui.activity

import com.cylebex.jjmirror.netmodel.control.MyBleManager
import kotlinx.coroutines.delay

suspend fun requestVideoStatus() {
    delay(1000)
    MyBleManager.mBle.send("w_getVideoStatus")
}
