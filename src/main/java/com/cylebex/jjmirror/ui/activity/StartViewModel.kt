/*
 * Serves as the view model of the help, membership, reminder and settings screens. Its one call
 * fetches the member's notification settings.
 */
package com.cylebex.jjmirror.ui.activity

import com.cylebex.jjmirror.netmodel.control.MyRetrofit
import com.cylebex.jjmirror.netmodel.responses.MemberInfoResponse
import com.cylebex.jjmirror.ui.base.BaseViewModel
import unnamed.UserManager
import unnamed.enqueue

class StartViewModel : BaseViewModel() {
    /** The member with its notification switch and reminder time. */
    fun requestMemberInfo(onResponse: (MemberInfoResponse) -> Unit) {
        // The caller supplies only the trailing handler; both other handler slots are null.
        MyRetrofit.mirrorApi.getMemberInfoNotifyTimes(UserManager.getUserId()).enqueue(null, null, onResponse)
    }
}
