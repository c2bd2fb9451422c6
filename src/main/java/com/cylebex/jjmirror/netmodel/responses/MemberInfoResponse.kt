package com.cylebex.jjmirror.netmodel.responses

/** The signed-in member, with the token that authorises requests. */
data class MemberInfoResponse(
    var id: String? = null,
    var nickName: String? = null,
    var headImg: String? = null,
    var token: String? = null,
    var reminderTime: String? = null,
    var notificationTime: String? = null,
    var isNotification: Int = 0
)
