package com.cylebex.jjmirror.ui.activity

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cylebex.jjmirror.netmodel.bean.CourseAction
import com.cylebex.jjmirror.netmodel.bean.CourseDetailBean
import com.cylebex.jjmirror.netmodel.control.MyRetrofit
import com.cylebex.jjmirror.netmodel.responses.AIActionListResponse
import com.cylebex.jjmirror.ui.base.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.SharePreFactory
import unnamed.UserManager
import unnamed.enqueue

/**
 * One run of the AI body test: the actions of the chosen AI version, the action being done (-1
 * before the test starts), the record the actions are saved under and the member's choices.
 */
class AIActionDoneViewModel : BaseViewModel() {
    val actionListLiveData = MutableLiveData<AIActionListResponse>()

    /**
     * -1 before the test starts. With no actions loaded, isMirror holds for any index from -1 up:
     * size 0 gives -1 >= -1.
     */
    private var currentIndex = -1
    private var submitSuccess = false
    private var recordId: String? = null
    private var beginTime: Long? = null
    private var aiRecordNum: Int? = null
    private var gender = 0
    private var level = 0

    fun setCurrentIndex(index: Int) {
        currentIndex = index
    }

    fun getCurrentIndex() = currentIndex

    /** One tile for each course of the test, named after the course's first action. */
    fun buildActions(courseDetail: List<CourseDetailBean>?): MutableList<CourseAction> =
        courseDetail.orEmpty().map { course ->
            val action = course.course_action?.firstOrNull()
            // A course with no actions falls back to its own name and type 0.
            CourseAction(action_name = action?.action_name ?: course.course_name, action_type = action?.action_type ?: 0)
        }.toMutableList()

    /** The current action is the last of the test, after which the mirror shows the report. */
    fun isMirror() = currentIndex >= (actionListLiveData.value?.course_detail?.size ?: 0) - 1

    fun isSubmitSuccess() = submitSuccess

    fun setSubmitSuccess(success: Boolean) {
        submitSuccess = success
    }

    fun getRecordId() = recordId

    fun setRecordId(id: String) {
        recordId = id
    }

    /**
     * Null for an index out of range or before the list loads.
     */
    fun getCourseDetail(index: Int): CourseDetailBean? = actionListLiveData.value?.course_detail?.getOrNull(index)

    fun setBeginTime(time: Long?) {
        beginTime = time
    }

    fun getBeginTime() = beginTime

    fun setAiRecordNum(num: Int?) {
        aiRecordNum = num
    }

    fun getAiRecordNum() = aiRecordNum

    fun setGender(value: Int) {
        gender = value
    }

    fun getGender() = gender

    fun setLevel(value: Int) {
        level = value
    }

    fun getLevel() = level

    /** Loads the actions of the chosen AI version. */
    fun startTest() {
        // The level chooses the AI version; the reply replaces the whole action list.
        MyRetrofit.mirrorApi.getAIPackageList(level, UserManager.getUserId()).enqueue(null, null) {
            actionListLiveData.value = it
        }
    }

    /** Opens the record that the test's actions are saved under. */
    fun fetchRecordId(beginTime: String, packageId: String?, onSuccess: (String) -> Unit) {
        // Only the fields that open a record are sent; a null id in the reply calls nothing.
        MyRetrofit.mirrorApi.aiCourseExerciseRecord(
            begin_time = beginTime, server_device_id = SharePreFactory.serverDeviceId.get(), gender = gender,
            package_id = packageId, token = UserManager.getUserId()
        ).enqueue(null, null) { id -> id?.let(onSuccess) }
    }

    /** Saves one finished action, with the count the mirror measured, under the test's record. */
    fun submitCourseRecord(
        actionType: Int, courseId: String?, recordId: String?, exerciseTime: Int, isEnd: Int,
        begin: String, end: String, onSuccess: (Boolean) -> Unit, onFailure: () -> Unit
    ) {
        // The package id comes from the loaded list and is null until startTest has delivered it.
        // onSuccess is always given true.
        MyRetrofit.mirrorApi.aiCourseExerciseRecord(
            aiRecordNum, actionType, begin, SharePreFactory.serverDeviceId.get(), courseId, end, exerciseTime, gender, isEnd,
            actionListLiveData.value?.package_id, recordId, UserManager.getUserId()
        ).enqueue({ onFailure() }, null) { onSuccess(true) }
    }

    /** Counts down from [from] a second at a time, then finishes. */
    fun startCountDown(from: Int, onTick: (Int) -> Unit, onFinish: () -> Unit): Job = viewModelScope.launch {
        // From 3 this ticks 3, 2, 1 and finishes about three seconds later; from 0 or below it
        // finishes at once. Cancelling the Job, or clearing the view model, stops it before
        // onFinish.
        for (second in from downTo 1) {
            onTick(second)
            delay(1000)
        }
        onFinish()
    }
}
