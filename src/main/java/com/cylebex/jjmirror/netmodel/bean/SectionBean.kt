package com.cylebex.jjmirror.netmodel.bean

/** The section of a course playing on the mirror. */
data class SectionBean(val desc: String, val index: Int, val total: Int)
