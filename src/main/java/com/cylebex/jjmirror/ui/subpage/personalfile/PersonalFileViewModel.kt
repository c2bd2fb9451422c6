/*
 * Holds a member's fitness file for the screens that share this view model: the server's offered
 * choices and the member's saved record, each in LiveData. loadData fetches the choices first and
 * only then the record, so an observer of the record can already read the choices. The save
 * methods send fields to the server and report through a callback without touching the LiveData.
 */
package com.cylebex.jjmirror.ui.subpage.personalfile

import androidx.lifecycle.MutableLiveData
import com.cylebex.jjmirror.netmodel.bean.PersonalFileBean
import com.cylebex.jjmirror.netmodel.bean.UserBean
import com.cylebex.jjmirror.netmodel.control.MyRetrofit
import com.cylebex.jjmirror.ui.base.BaseViewModel
import unnamed.UserManager
import unnamed.enqueue

/** The member's fitness file: the choices the server offers and the member's own record. */
class PersonalFileViewModel : BaseViewModel() {
    val configLiveData = MutableLiveData<PersonalFileBean>()
    val personalLiveData = MutableLiveData<UserBean>()

    /**
     * Before the record has loaded, each call gives a new empty UserBean rather than null.
     */
    fun getPersonalInfo(): UserBean = personalLiveData.value ?: UserBean()

    /** Loads the choices, then the member's record, then calls [onLoaded]. */
    fun loadData(onLoaded: (() -> Unit)? = null) {
        MyRetrofit.mirrorApi.getRecordConfig(UserManager.getUserId()).enqueue(null, null) { config ->
            configLiveData.value = config
            // This call is nested in the config callback, so configLiveData is set before
            // personalLiveData fires its observers.
            MyRetrofit.mirrorApi.memberRecord(UserManager.getUserId()).enqueue(null, null) {
                personalLiveData.value = it
                onLoaded?.invoke()
            }
        }
    }

    /** Saves the member's training goal. */
    fun saveWant(goal: Int?, onSaved: () -> Unit) {
        MyRetrofit.mirrorApi.saveMemberRecord(goal, UserManager.getUserId()).enqueue(null, null) { onSaved() }
    }

    fun saveRecord(record: UserBean, onSaved: () -> Unit) {
        MyRetrofit.mirrorApi.saveMemberRecord(
            record.gender, record.recordAge, record.height, record.weight, record.exercise_level, record.record_part,
            record.record_course_type, record.exercise_target, UserManager.getUserId()
        ).enqueue(null, null) { onSaved() }
    }
}
