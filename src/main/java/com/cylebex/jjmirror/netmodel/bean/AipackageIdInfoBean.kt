package com.cylebex.jjmirror.netmodel.bean

/** The AI package configuration: each entry's field holds comma-joined package ids. */
data class AipackageIdInfoBean(
    var list: PackageList? = null
) {
    /**
     * The entries reuse the personal file's option type.
     */
    data class PackageList(
        var package_config: List<PersonalFileInfoBean>? = null
    )
}
