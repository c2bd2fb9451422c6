package com.cylebex.jjmirror.netmodel.responses

/** Whether the member is training. */
data class TrainStatusResponse(
    var status: Int = 0
)
