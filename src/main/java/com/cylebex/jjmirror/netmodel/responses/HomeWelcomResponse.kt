package com.cylebex.jjmirror.netmodel.responses

/** The home welcome; is_plan is 1 when the member has joined a plan. */
data class HomeWelcomResponse(
    var nick_name: String? = null,
    var welcome: String? = null,
    var is_plan: Int = 0
)
