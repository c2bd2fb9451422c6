package com.cylebex.jjmirror.netmodel.responses

/** One training record. */
data class CourseResultResponse(
    var record_id: String? = null,
    var course_id: String? = null,
    var course_name: String? = null,
    var end_time: String? = null,
    var exercise_time: String? = null,
    var kcal: String? = null,
    var avg_bpm: String? = null,
    var max_bpm: String? = null
)
