package com.cylebex.jjmirror.netmodel.responses

/** The top courses of each ranking list. */
data class HotLeaderResponse(
    var billboards: List<Billboard>? = null
) {
    /**
     * One ranking list; billboard_type tells the lists apart.
     */
    data class Billboard(
        var billboard_type: Int = 0,
        var list: List<LeaderDetailItemResponse>? = null
    )
}
