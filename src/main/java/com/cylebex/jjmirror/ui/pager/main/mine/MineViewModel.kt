/*
 * Wraps two mirror API calls for the Mine tab, passing the success and failure callbacks to
 * enqueue.
 */
package com.cylebex.jjmirror.ui.pager.main.mine

import com.cylebex.jjmirror.netmodel.control.MyRetrofit
import com.cylebex.jjmirror.netmodel.responses.DeviceInfoResponse
import com.cylebex.jjmirror.netmodel.responses.MyPlanInfoResponse
import com.cylebex.jjmirror.ui.base.BaseViewModel
import unnamed.enqueue

class MineViewModel : BaseViewModel() {
    /** The bound mirror's VIP state. */
    fun getDeviceInfo(mirrorId: String?, onSuccess: (DeviceInfoResponse) -> Unit, onFailure: (Throwable?) -> Unit) {
        MyRetrofit.mirrorApi.getDeviceInfo(mirrorId).enqueue(onFailure, null, onSuccess)
    }

    /** The member's training totals. */
    fun getMyPlanInfo(token: String?, onSuccess: (MyPlanInfoResponse) -> Unit, onFailure: (Throwable?) -> Unit) {
        MyRetrofit.mirrorApi.getMyInfo(token).enqueue(onFailure, null, onSuccess)
    }
}
