package com.cylebex.jjmirror.netmodel.bean

/** A section of a course; the duration is in seconds. */
data class SubCourseInfo(
    var section_name: String? = null,
    var section_duration: Int? = null
)
