package com.cylebex.jjmirror.netmodel.control

/** A reply with an HTTP status other than 200. */
class HttpException(message: String, val code: Int) : Exception(message)
