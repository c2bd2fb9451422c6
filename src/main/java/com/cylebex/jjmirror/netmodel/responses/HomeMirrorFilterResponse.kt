package com.cylebex.jjmirror.netmodel.responses

/** A course of "the mirror knows" list, with the rankings it is on. */
data class HomeMirrorFilterResponse(
    var course_id: String? = null,
    var course_name: String? = null,
    var course_category: String? = null,
    var coach_name: String? = null,
    var list_img: String? = null,
    var course_level__NAME: String? = null,
    var course_tags__NAME: String? = null,
    var video_detail_time: String? = null,
    var equip_type_img: String? = null,
    var billboards: List<Billboard>? = null
) {
    /**
     * Apart from HotLeaderResponse.Billboard; here only the ranking's label is carried.
     */
    data class Billboard(
        var label: String? = null
    )
}
