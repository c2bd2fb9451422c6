package com.cylebex.jjmirror.netmodel.bean

/** The account service's token. */
data class WxTokenBean(
    var access_token: String? = null,
    var refresh_token: String? = null,
    var openid: String? = null,
    var unionid: String? = null
)
