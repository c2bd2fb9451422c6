package com.cylebex.jjmirror.netmodel.bean

/** An option of the personal file or the AI package configuration; [isSelect] is its state on screen. */
data class PersonalFileInfoBean(
    var id: String? = null,
    var name: String? = null,
    var field: String? = null
) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it.
     */
    var isSelect: Boolean = false
}
