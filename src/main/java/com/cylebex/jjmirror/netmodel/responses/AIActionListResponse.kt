package com.cylebex.jjmirror.netmodel.responses

import com.cylebex.jjmirror.netmodel.bean.CourseDetailBean

/** An AI test package and the courses of its actions. */
data class AIActionListResponse(
    var package_id: String? = null,
    var package_name: String? = null,
    var course_detail: List<CourseDetailBean>? = null
)
