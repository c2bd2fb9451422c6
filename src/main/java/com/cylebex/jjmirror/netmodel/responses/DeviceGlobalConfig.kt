package com.cylebex.jjmirror.netmodel.responses

/** The mirror's configuration. */
data class DeviceGlobalConfig(
    var server_device_id: String? = null
)
