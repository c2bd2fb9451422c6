/*
 * Fetches one ranking list by its numeric type through the shared API client and passes the
 * returned items to the caller's callback. The view model keeps no state of its own.
 */
package com.cylebex.jjmirror.ui.subpage

import com.cylebex.jjmirror.netmodel.control.MyRetrofit
import com.cylebex.jjmirror.netmodel.responses.LeaderDetailItemResponse
import com.cylebex.jjmirror.ui.base.BaseViewModel
import unnamed.enqueue

class LeaderDetailsModel : BaseViewModel() {
    /** The ranked courses of the list of this type. */
    fun loadLeaderList(type: Int, onResponse: (List<LeaderDetailItemResponse>) -> Unit) {
        MyRetrofit.mirrorApi.getBillboard(type).enqueue(null, null, onResponse)
    }
}
