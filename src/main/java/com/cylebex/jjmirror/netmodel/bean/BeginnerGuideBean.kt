package com.cylebex.jjmirror.netmodel.bean

/** A help and FAQ entry. */
data class BeginnerGuideBean(
    var id: String? = null,
    var title: String? = null,
    var content: String? = null
)
