package com.cylebex.jjmirror.netmodel.responses

/** A training topic. */
data class TopicResponse(
    var topic_id: String? = null,
    var topic_name: String? = null,
    var topic_img: String? = null
)
