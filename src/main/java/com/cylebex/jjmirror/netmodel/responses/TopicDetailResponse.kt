package com.cylebex.jjmirror.netmodel.responses

/** A topic and its AI test packages. */
data class TopicDetailResponse(
    var topic_id: String? = null,
    var topic_name: String? = null,
    var topic_img: String? = null,
    var is_favorite: Int = 0,
    var package_list: List<AIActionListResponse>? = null
)
