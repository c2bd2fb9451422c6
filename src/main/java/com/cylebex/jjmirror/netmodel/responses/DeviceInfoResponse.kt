package com.cylebex.jjmirror.netmodel.responses

/** The mirror's VIP state: last_mirror_vip_days is an expiry date with "-" or a count of days left. */
data class DeviceInfoResponse(
    var server_device_id: String? = null,
    var is_mirror_vip: Int = 0,
    var last_mirror_vip_days: String? = null
)
