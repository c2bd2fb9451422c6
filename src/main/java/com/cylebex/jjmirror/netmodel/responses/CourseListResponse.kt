/*
 * One page of the course list: the page's records, the total count and the current page number.
 * Each record carries the course's card fields and its state in the list.
 */
package com.cylebex.jjmirror.netmodel.responses

/** A page of courses. */
data class CourseListResponse(
    var records: MutableList<CourseRecordsBean>? = null,
    var total: Int = 0,
    var current: Int = 0
) {
    data class CourseRecordsBean(
        var course_id: String? = null,
        var course_name: String? = null,
        var course_type: Int = 0,
        var course_category: String? = null,
        var course_tags__NAME: String? = null,
        var course_level__NAME: String? = null,
        var video_detail_time: String? = null,
        var list_img: String? = null,
        var head_url: String? = null,
        var coach_name: String? = null,
        var equip_type_img: String? = null,
        var release_time: String? = null,
        var is_release: Int = 0,
        var is_vip: Int = 0,
        var is_favorite: Int = 0,
        var exercise_num: Int = 0,
        var last_exercise_date: String? = null,
        var file_size: Float? = null
    ) {
        /** Chosen for deletion in the cache list. */
        var is_selected: Boolean = false

        @Transient
        var showCourseLabelSpannable: CharSequence? = null
    }
}
