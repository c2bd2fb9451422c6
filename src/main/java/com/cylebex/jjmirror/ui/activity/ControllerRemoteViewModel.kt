package com.cylebex.jjmirror.ui.activity

import androidx.lifecycle.MutableLiveData
import com.cylebex.jjmirror.netmodel.bean.CourseDetailBean
import com.cylebex.jjmirror.netmodel.bean.SectionBean
import com.cylebex.jjmirror.ui.base.BaseViewModel
import unnamed.Converters
import unnamed.LiveDataUtils

/** The state of the course playing on the mirror, as its messages report it. */
class ControllerRemoteViewModel : BaseViewModel() {
    /**
     * Set from the intent by the remote; null when the extra was missing.
     */
    var courseDetail: CourseDetailBean? = null

    /** Play and pause orders of the mirror. */
    val orderLiveData = MutableLiveData<String>()
    /** The end order: the course ended on the mirror. */
    val endStatus = MutableLiveData<String>()
    val sectionLiveData = MutableLiveData<SectionBean>()
    /** The course can no longer be played: the mirror's VIP ran out. */
    val overdue = MutableLiveData<Boolean>()
    /** How far the course is, in percent. */
    val liveProgress = MutableLiveData<Int>()
    /** Reconnecting to the mirror. */
    val connecting = MutableLiveData<Boolean>()
    /** The order to send once the mirror is connected again. */
    val currentOrder = MutableLiveData<String>()
    /** The mirror is ready to play. */
    val readyFlag = MutableLiveData<Boolean>()

    /** Seconds into the course, as the mirror last reported. */
    var playedSeconds = 0
        /**
         * Only updateProgress writes this.
         */
        private set

    /** The count of the action an AI course measured, when it ends. */
    var actionNum = 0
        /**
         * Only handleOrder writes this.
         */
        private set

    /**
     * Only the map's "actionNum" is kept; a null map or missing key leaves the last count.
     */
    fun handleOrder(order: String, map: Map<String, String>?) {
        map?.get("actionNum")?.let { actionNum = Converters.toInt(it) }
    }

    /**
     * True once any section has been posted.
     */
    fun isSectionLoaded() = sectionLiveData.value != null

    /**
     * value drives the bar in percent and at is seconds in: updateProgress(40, 120) shows 40% with
     * playedSeconds 120.
     */
    fun updateProgress(value: Int, at: Int) {
        playedSeconds = at
        LiveDataUtils.update(liveProgress, value)
    }
}
