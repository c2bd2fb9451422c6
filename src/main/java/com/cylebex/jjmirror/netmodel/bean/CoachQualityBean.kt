package com.cylebex.jjmirror.netmodel.bean

/** A coach's qualification. */
data class CoachQualityBean(
    var quality_name: String? = null,
    var quality_url: String? = null
)
