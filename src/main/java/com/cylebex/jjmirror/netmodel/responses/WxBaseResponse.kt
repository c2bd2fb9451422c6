package com.cylebex.jjmirror.netmodel.responses

/** The account service's check result. */
data class WxBaseResponse(
    var errcode: Int = 0,
    var errmsg: String? = null
)
