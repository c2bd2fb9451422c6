package com.cylebex.jjmirror.netmodel.responses

import com.cylebex.jjmirror.netmodel.bean.ActionRecordBean
import java.io.Serializable

/** The report of one AI test; record_time is "yyyy-MM-dd HH:mm:ss". */
data class AIResultResponse(
    var record_id: String? = null,
    var pack_name: String? = null,
    var nick_name: String = "",
    var head_img: String? = null,
    var monitor_age: String? = null,
    var record_time: String = "",
    var record_course: List<ActionRecordBean> = listOf()
) : Serializable
