package com.cylebex.jjmirror.netmodel.responses

/** The server's reply: a code, a message and the data. */
data class BaseResponse<T>(
    var code: Int = 0,
    var msg: String? = null,
    var data: T? = null
)
