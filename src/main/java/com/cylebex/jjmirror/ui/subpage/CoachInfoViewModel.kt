/*
 * Loads a coach's profile and course list through the mirror API, handing results and errors to
 * the callbacks.
 */
package com.cylebex.jjmirror.ui.subpage

import com.cylebex.jjmirror.netmodel.bean.CoachBean
import com.cylebex.jjmirror.netmodel.control.MyRetrofit
import com.cylebex.jjmirror.netmodel.responses.CourseListResponse
import com.cylebex.jjmirror.ui.base.BaseViewModel
import unnamed.UserManager
import unnamed.enqueue
import unnamed.enqueueWithStatus

class CoachInfoViewModel : BaseViewModel() {
    fun loadCoach(coachId: String, onError: (Throwable?) -> Unit, onSuccess: (CoachBean) -> Unit) {
        MyRetrofit.mirrorApi.getCoachInfo(coachId).enqueue(onError, null, onSuccess)
    }

    /** The coach's newest courses. */
    fun loadCourses(coachId: String, onSuccess: (CourseListResponse, Boolean, Long) -> Unit, onError: (Throwable?) -> Unit) {
        // The request combines the member id with fixed values 1 and 4 and the coach id;
        // enqueueWithStatus calls onSuccess with the response, a Boolean and a Long.
        MyRetrofit.mirrorApi.getCourseList2(UserManager.getUserId(), 1, null, null, 4, coachId, null, null, null, null, null)
            .enqueueWithStatus(onSuccess, onError, null)
    }
}
