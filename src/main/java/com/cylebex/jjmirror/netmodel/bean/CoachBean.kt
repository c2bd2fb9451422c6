package com.cylebex.jjmirror.netmodel.bean

/** A coach's profile; coach_reward is comma-joined. */
data class CoachBean(
    var id: String? = null,
    var photo_url: String? = null,
    var head_url: String? = null,
    var coach_name: String? = null,
    var intro: String? = null,
    var coach_qualities: List<CoachQualityBean>? = null,
    var coach_reward: String? = null
)
