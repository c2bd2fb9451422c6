package com.cylebex.jjmirror.netmodel.responses

/** The member's training totals. */
data class MyPlanInfoResponse(
    var total_time: String? = null,
    var total_kcal: String? = null,
    var total_num: String? = null,
    var mirror_days: String? = null
)
