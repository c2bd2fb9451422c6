package com.cylebex.jjmirror.netmodel.responses

/** The member's plan for today. */
data class MemberPlanResponse(
    var plan_name: String? = null,
    var courses: List<RookieResponse>? = null
)
