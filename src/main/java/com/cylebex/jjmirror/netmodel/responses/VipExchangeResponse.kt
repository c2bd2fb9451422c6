package com.cylebex.jjmirror.netmodel.responses

/** The result of an exchange code. */
data class VipExchangeResponse(
    var vip_days: Int = 0
)
