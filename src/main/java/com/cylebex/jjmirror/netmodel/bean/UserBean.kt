package com.cylebex.jjmirror.netmodel.bean

/** The member's personal file. */
data class UserBean(
    var id: String? = null,
    var nickName: String? = null,
    var gender: Int? = null,
    var recordAge: String? = null,
    var height: Int? = null,
    var weight: Float? = null,
    var exercise_level: Int? = null,
    var record_part: String? = null,
    var record_course_type: String? = null,
    var exercise_target: String? = null
)
