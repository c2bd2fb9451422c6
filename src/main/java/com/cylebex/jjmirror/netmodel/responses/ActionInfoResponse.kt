package com.cylebex.jjmirror.netmodel.responses

/** What an AI test action measures. */
data class ActionInfoResponse(
    var actionType: Int = 0,
    var actionName: String = "",
    var function: String = ""
)
