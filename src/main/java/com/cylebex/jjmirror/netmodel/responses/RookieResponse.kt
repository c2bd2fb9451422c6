package com.cylebex.jjmirror.netmodel.responses

/** A course of the rookie list, today's plan or guess-you-like. */
data class RookieResponse(
    var course_id: String? = null,
    var course_name: String? = null,
    var course_category: String? = null,
    var plan_name: String? = null,
    var course_tags__NAME: String? = null,
    var course_level__NAME: String? = null,
    var video_detail_time: String? = null,
    var complete_flag: Int = 0,
    var equip_type_img: String? = null,
    var list_img: String? = null,
    var head_url: String? = null
)
