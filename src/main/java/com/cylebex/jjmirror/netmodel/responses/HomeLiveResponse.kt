package com.cylebex.jjmirror.netmodel.responses

import com.cylebex.jjmirror.netmodel.bean.LiveCourseBean

/** Live courses. */
data class HomeLiveResponse(
    var records: List<LiveCourseBean>? = null
)
