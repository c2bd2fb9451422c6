package com.cylebex.jjmirror.netmodel.bean

/** One scored action of an AI test. */
data class ActionRecordBean(
    var score_title: String? = null,
    var score_text: String? = null,
    var action_score: Int = 0,
    var action_type: Int = 0,
    var action_type_name: String = "",
    var action_name: String? = null,
    var action_num: Int? = null
)
