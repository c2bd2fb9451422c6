package com.cylebex.jjmirror.netmodel.responses

/** The course catalogue's filters: the options of each filter and the coaches. */
data class ConfigResponse(
    var target: List<SearchItemBean>? = null,
    var type: List<SearchItemBean>? = null,
    var level: List<SearchItemBean>? = null,
    var course_type: List<SearchItemBean>? = null,
    var course_part: List<SearchItemBean>? = null,
    var equip_type: List<SearchItemBean>? = null,
    var time_interval: List<SearchItemBean>? = null,
    var coach: List<CoachBean>? = null
) {
    /** One option of a filter. */
    data class SearchItemBean @JvmOverloads constructor(
        var NAME: String? = null,
        var isSel: Boolean = false,
        var ID: String? = null
    )

    /**
     * A coach as a filter option, apart from the bean package's CoachBean. isSel is its chosen
     * state on screen and, as a constructor property, counts in equals.
     */
    data class CoachBean(
        var id: String? = null,
        var coach_name: String? = null,
        var head_url: String? = null,
        var isSel: Boolean = false
    )

    /** A banner: its image, its title and the link it opens. */
    data class BannerBean(
        var img_url: String? = null,
        var title: String? = null,
        var link_url: String? = null
    )
}
