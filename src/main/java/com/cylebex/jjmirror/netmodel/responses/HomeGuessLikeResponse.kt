package com.cylebex.jjmirror.netmodel.responses

/** Today's plan courses and the guess-you-like courses. */
data class HomeGuessLikeResponse(
    var plan: List<RookieResponse>? = null,
    var may_like: List<RookieResponse>? = null
)
