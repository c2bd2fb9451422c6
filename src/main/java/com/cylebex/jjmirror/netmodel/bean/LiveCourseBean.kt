/*
 * A live course as it is listed, with its timing and booking state held in the nested CourseLive.
 */
package com.cylebex.jjmirror.netmodel.bean

/** A live course; status 0 bookable, 1 preparing, 2 live, 3 ended, 4 replay. */
data class LiveCourseBean(
    var course_id: String? = null,
    var course_name: String? = null,
    var coach_name: String? = null,
    var head_url: String? = null,
    var video_detail_time: String? = null,
    var course_tags__NAME: String? = null,
    var exerciseNumDesc: String? = null,
    var equip_type_img: String? = null,
    var course_live: CourseLive? = null
) {
    /**
     * status and subscribe_flag are nullable, so a reply that leaves them out gives null, not 0
     * (which means bookable).
     */
    data class CourseLive(
        var begin_time: String? = null,
        var end_time: String? = null,
        var status: Int? = null,
        var subscribe_flag: Int? = null
    )
}
