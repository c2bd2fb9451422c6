/*
 * One page of training records, together with the total count across all pages.
 */
package com.cylebex.jjmirror.netmodel.responses

/** A page of training records; course_type 2 is a live course. */
data class TrainingHistoryResponse(
    var records: List<HistoryItemBean>? = null,
    var total: Int = 0
) {
    /**
     * One finished training. exercise_time and begin_time stay as the server's strings, and
     * course_type tells a live course apart.
     */
    data class HistoryItemBean(
        var record_id: String? = null,
        var course_id: String? = null,
        var course_type: Int = 0,
        var course_name: String? = null,
        var coach_name: String? = null,
        var course_tags__NAME: String? = null,
        var list_img: String? = null,
        var exercise_time: String? = null,
        var begin_time: String? = null,
        var showTitleStr: String? = null
    )
}
