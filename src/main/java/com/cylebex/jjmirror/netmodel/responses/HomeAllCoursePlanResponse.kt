/*
 * A training plan as the home screen gets it: whether the member has joined, the reminder
 * settings, its start date and the list of its courses.
 */
package com.cylebex.jjmirror.netmodel.responses

/** A training plan and its courses; reminder_time is "HH:mm", push_days a 1-based frequency index. */
data class HomeAllCoursePlanResponse(
    var plan_id: String? = null,
    var plan_name: String? = null,
    var plan_type: Int = 0,
    var is_join: Int = 0,
    var reminder_time: String? = null,
    var loop_open: Int = 0,
    var reminder_type: Int = 0,
    var push_days: Int = 0,
    var start_date: String? = null,
    var plan_details: List<PlanDetailBean>? = null
) {
    /**
     * complete_flag is a String here, while RookieResponse holds it as an Int.
     */
    data class PlanDetailBean(
        var course_id: String? = null,
        var course_name: String? = null,
        var list_img: String? = null,
        var course_level__NAME: String? = null,
        var course_tags__NAME: String? = null,
        var video_detail_time: String? = null,
        var complete_flag: String? = null
    )
}
