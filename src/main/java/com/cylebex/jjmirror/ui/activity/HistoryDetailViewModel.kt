/*
 * Fetches one exercise record for the current user and hands it to the caller's callbacks.
 */
package com.cylebex.jjmirror.ui.activity

import com.cylebex.jjmirror.netmodel.control.MyRetrofit
import com.cylebex.jjmirror.netmodel.responses.CourseResultResponse
import com.cylebex.jjmirror.ui.base.BaseViewModel
import unnamed.UserManager
import unnamed.enqueueResult

class HistoryDetailViewModel : BaseViewModel() {
    fun loadRecordDetail(recordId: String, onResponse: (CourseResultResponse) -> Unit, onFailure: (Throwable?) -> Unit) {
        // Nothing is cached, so each call makes a new request.
        MyRetrofit.mirrorApi.getExerciseRecord(recordId, UserManager.getUserId()).enqueueResult(onResponse, onFailure, null)
    }
}
