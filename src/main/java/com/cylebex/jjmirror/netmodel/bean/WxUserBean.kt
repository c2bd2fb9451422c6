package com.cylebex.jjmirror.netmodel.bean

/** The account service's user. */
data class WxUserBean(
    var openid: String? = null,
    var unionid: String? = null,
    var nickname: String? = null,
    var headimgurl: String? = null
)
