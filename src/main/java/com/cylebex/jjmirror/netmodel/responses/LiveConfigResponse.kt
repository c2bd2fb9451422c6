package com.cylebex.jjmirror.netmodel.responses

/** The live course configuration. */
data class LiveConfigResponse(
    var server_device_id: String? = null
)
