package com.cylebex.jjmirror.netmodel.responses

/** The newest app version. */
data class SystemInfoResponse(
    var version: String? = null,
    var url: String? = null
)
