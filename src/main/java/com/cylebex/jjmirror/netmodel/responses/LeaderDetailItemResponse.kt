package com.cylebex.jjmirror.netmodel.responses

/** A course on a ranking list. */
data class LeaderDetailItemResponse(
    var rank_no: Int = 0,
    var course_id: String? = null,
    var course_name: String? = null,
    var course_level__NAME: String? = null,
    var course_tags__NAME: String? = null,
    var list_img: String? = null,
    var coach_name: String? = null,
    var video_detail_time: String? = null,
    var release_time: String? = null
)
