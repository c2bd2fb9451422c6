package com.cylebex.jjmirror.netmodel.bean

/** The options of the personal file, one list per question. */
data class PersonalFileBean(
    var gender: List<PersonalFileInfoBean>? = null,
    var exercise_level: List<PersonalFileInfoBean>? = null,
    var record_part: List<PersonalFileInfoBean>? = null,
    var record_course_type: List<PersonalFileInfoBean>? = null,
    var exercise_target: List<PersonalFileInfoBean>? = null
)
