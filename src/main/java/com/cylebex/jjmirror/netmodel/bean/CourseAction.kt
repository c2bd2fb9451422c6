package com.cylebex.jjmirror.netmodel.bean

/** An action of the AI test, with its state on screen. */
data class CourseAction(
    var action_name: String? = null,
    var action_type: Int = 0,
    var is_selected: Boolean = false,
    var is_start_anim: Boolean = false,
    var is_start_second_anim: Boolean = false,
    var finish_count: String? = null
)
