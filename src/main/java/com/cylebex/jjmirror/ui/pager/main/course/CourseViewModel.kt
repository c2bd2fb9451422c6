/*
 * Wraps the requests behind the course screen: each method builds a call on MyRetrofit.mirrorApi
 * and passes the caller's callbacks to one of three enqueue helpers, so results go to those
 * callbacks and not into LiveData. Most requests carry UserManager.getUserId(), read at call time.
 * enqueue takes callbacks in the order failure, complete, response, while enqueueResult and
 * enqueueWithStatus take response first, and enqueueWithStatus gives its callback two extra
 * values, a Boolean and a Long. The shared state is currentPage, which both course list loaders
 * send, and a static welcome slot in the companion.
 */
package com.cylebex.jjmirror.ui.pager.main.course

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cylebex.jjmirror.netmodel.bean.CourseDetailBean
import com.cylebex.jjmirror.netmodel.control.MyRetrofit
import com.cylebex.jjmirror.netmodel.responses.ConfigResponse
import com.cylebex.jjmirror.netmodel.responses.CourseListResponse
import com.cylebex.jjmirror.netmodel.responses.HomeAllCoursePlanResponse
import com.cylebex.jjmirror.netmodel.responses.HomeGuessLikeResponse
import com.cylebex.jjmirror.netmodel.responses.HomeWelcomResponse
import com.cylebex.jjmirror.netmodel.responses.HotLeaderResponse
import com.cylebex.jjmirror.netmodel.responses.MemberInfoResponse
import com.cylebex.jjmirror.netmodel.responses.MemberPlanResponse
import com.cylebex.jjmirror.netmodel.responses.RookieResponse
import com.cylebex.jjmirror.netmodel.responses.TopicResponse
import com.cylebex.jjmirror.ui.base.BaseViewModel
import unnamed.SharePreFactory as SharedPrefs
import unnamed.UserManager
import unnamed.enqueue
import unnamed.enqueueResult
import unnamed.enqueueWithStatus

class CourseViewModel : BaseViewModel() {

    /**
     * Starts with a fixed string, and nothing in this class changes it.
     */
    private val mText: MutableLiveData<String> = MutableLiveData<String>().apply {
        value = "This is course Fragment"
    }
    /**
     * This is the same object typed as LiveData, so observers can read it but cannot set it.
     */
    val text: LiveData<String> = mText

    /**
     * Both course list loaders send this as the current page. Nothing here increments or resets
     * it, so callers must set it before each paged load; it starts at 1.
     */
    var currentPage = 1

    /**
     * welcomeData lives in the companion, so it is shared by every CourseViewModel instance and
     * outlives each of them. loadWelcome never writes it, so a caller must store a response with
     * setWelcomeData.
     */
    companion object {
        const val ADAPTER_TAG = "CourseListModelAdapter"
        /**
         * Optional filter strings default to this, so an unset filter is sent as EMPTY rather than
         * null. The exceptions are isVip and mutual_type in loadFilteredCourses, which default to
         * null.
         */
        const val EMPTY = ""


        // 静态持有数据
        private var welcomeData: HomeWelcomResponse? = null

        // 获取数据
        fun getWelcomeData(): HomeWelcomResponse? = welcomeData

        // 保存数据
        fun setWelcomeData(data: HomeWelcomResponse?) {
            // Passing null clears the stored value, and getWelcomeData then returns null.
            welcomeData = data
        }
    }

    /**
     * This uses enqueue, whose callbacks come in the order failure, complete, response, unlike the
     * loaders that use enqueueResult.
     */
    fun loadGuessLike(
        onFailure: ((Throwable) -> Unit)? = null,
        onComplete: (() -> Unit)? = null,
        onResponse: (HomeGuessLikeResponse) -> Unit
    ) {
        MyRetrofit.mirrorApi.getMaylikeList(UserManager.getUserId())
            .enqueue(onFailure, onComplete, onResponse)
    }

    /**
     * 加载会员计划
     */
    fun loadMemberPlan(
        onFailure: ((Throwable) -> Unit)? = null,
        onComplete: (() -> Unit)? = null,
        onResponse: (MemberPlanResponse) -> Unit
    ) {
        MyRetrofit.mirrorApi.memberPlan(UserManager.getUserId())
            .enqueue(onFailure, onComplete, onResponse)
    }

    /**
     * 加载新手入门值
     */
    fun loadRookieList(
        onFailure: ((Throwable) -> Unit)? = null,
        onComplete: (() -> Unit)? = null,
        onResponse: (List<RookieResponse>) -> Unit
    ) {
        MyRetrofit.mirrorApi.rookieList(UserManager.getUserId())
            .enqueue(onFailure, onComplete, onResponse)
    }

    /**
     * 加载欢迎页数据
     */
    fun loadWelcome(
        onFailure: ((Throwable) -> Unit)? = null,
        onComplete: (() -> Unit)? = null,
        onResponse: (HomeWelcomResponse) -> Unit
    ) {
        MyRetrofit.mirrorApi.getWelcome(UserManager.getUserId())
            .enqueue(onFailure, onComplete, onResponse)
    }

    /**
     * 收藏课程
     */
    fun addFavourite2(
        courseId: String,
        onFailure: ((Throwable) -> Unit)? = null,
        onResponse: (Boolean) -> Unit
    ) {
        // Null is passed for completion, so callers of the favourite methods get only a response
        // or a failure callback.
        MyRetrofit.mirrorApi.addFavourite(UserManager.getUserId(), courseId)
            .enqueue(onFailure, null, onResponse)
    }

    /**
     * 取消收藏
     */
    fun cancelFavourite2(
        courseId: String,
        onFailure: ((Throwable) -> Unit)? = null,
        onResponse: (Boolean) -> Unit
    ) {
        MyRetrofit.mirrorApi.cancelFavourite(UserManager.getUserId(), courseId)
            .enqueue(onFailure, null, onResponse)
    }

    /**
     * 保存时长
     */
    fun saveMemberRecord2(
        time: Int,
        onFailure: ((Throwable) -> Unit)? = null,
        onResponse: (MemberInfoResponse) -> Unit
    ) {
        // saveMemberRecord takes the time before the user id, the reverse of the other calls here.
        MyRetrofit.mirrorApi.saveMemberRecord(time, UserManager.getUserId())
            .enqueue(onFailure, null, onResponse)
    }

    fun loadBanners(
        onResponse: (List<ConfigResponse.BannerBean>) -> Unit,
        onFailure: ((Throwable) -> Unit)? = null,
        onComplete: (() -> Unit)? = null
    ) {
        // This is the only loader besides loadHotLeaders that sends no user id; it passes the
        // constant 1.
        MyRetrofit.mirrorApi.getAppBanner(1)
            .enqueueResult(onResponse, onFailure, onComplete)
    }

    /**
     * 加载 config 数据
     */
    fun loadConfig(
        onComplete: (() -> Unit)? = null,
        onFailure: ((Throwable) -> Unit)? = null,
        onResponse: (ConfigResponse) -> Unit
    ) {
        // This calls the same endpoint as loadConfigResult but uses enqueueResult, so onResponse
        // receives only the ConfigResponse.
        MyRetrofit.mirrorApi.getConfig(UserManager.getUserId())
            .enqueueResult(onResponse, onFailure, onComplete)
    }

    fun loadConfigResult(
        onResponse: (ConfigResponse, Boolean, Long) -> Unit,
        onFailure: ((Throwable) -> Unit)? = null,
        onComplete: (() -> Unit)? = null
    ) {
        // enqueueWithStatus adds a Boolean and a Long to the response callback. That lets a caller
        // use both extra values, unlike loadConfig.
        MyRetrofit.mirrorApi.getConfig(UserManager.getUserId())
            .enqueueWithStatus(onResponse, onFailure, onComplete)
    }

    /**
     * 加载课程列表
     */
    fun loadCourseList(
        target: String = EMPTY,
        type: String = EMPTY,
        level: String = EMPTY,
        condition: Int = 3,
        onResponse: (CourseListResponse, Boolean, Long) -> Unit,
        onFailure: (Throwable) -> Unit,
        onStart: (() -> Unit)? = null
    ) {
        // condition is passed by position after named arguments. Kotlin accepts this only while
        // condition stays the sixth parameter of getCourseList. The other filters default to
        // EMPTY, so a call with only callbacks sends condition 3 and page currentPage.
        MyRetrofit.mirrorApi.getCourseList(
            token = UserManager.getUserId(),
            current = currentPage,
            target = target,
            type = type,
            level = level,
            condition
        ).enqueueWithStatus(onResponse, onFailure, onStart)

    }

    fun loadFilteredCourses(
        isVip: String? = null,
        mutual_type: String? = null,
        condition: Int = 3,
        coach_id: String = EMPTY,
        course_part: String = EMPTY,
        course_type: String = EMPTY,
        equip_type: String = EMPTY,
        label: String = EMPTY,
        level: String = EMPTY,
        target: String = EMPTY,
        time_interval: String = EMPTY,
        type: String = EMPTY,
        onResponse: (CourseListResponse, Boolean, Long) -> Unit,
        onFailure: (Throwable) -> Unit,
        onComplete: (() -> Unit)? = null
    ) {
        // Each filter is forwarded by name, so adding or reordering parameters on getCourseList2
        // does not shift these values.
        MyRetrofit.mirrorApi.getCourseList2(
            token = UserManager.getUserId(),
            current = currentPage,
            is_vip = isVip,
            mutual_type = mutual_type,
            condition = condition,
            coach_id = coach_id,
            course_part = course_part,
            course_type = course_type,
            equip_type = equip_type,
            label = label,
            level = level,
            target = target,
            time_interval = time_interval,
            type = type,
        ).enqueueWithStatus(onResponse, onFailure, onComplete)
    }


    /**
     * 加载热门
     */
    fun loadHotLeaders(
        onResponse: (HotLeaderResponse) -> Unit
    ) {
        // No failure or completion handler is given, so a caller learns nothing when this request
        // fails.
        MyRetrofit.mirrorApi.getListInformation().enqueueResult(onResponse, null, null)
    }

    fun loadCourseDetail(
        course_id: String,
        onResponse: (CourseDetailBean, Boolean, Long) -> Unit,
        onFailure: ((Throwable) -> Unit)? = null,
        onComplete: (() -> Unit)? = null
    ) {
        // These arguments are positional. The device id is read from SharedPrefs each time the
        // method runs, so a value stored later is seen on the next call.
        MyRetrofit.mirrorApi.getMemberCurseDetail(
            UserManager.getUserId(),
            course_id,
            1,
            SharedPrefs.serverDeviceId.get(),
            1
        )
            .enqueueWithStatus(onResponse, onFailure, onComplete)
    }

    /**
     * 加载课程计划
     */
    fun loadPlanList(
        tab: String,
        onComplete: (() -> Unit)? = null,
        onFailure: ((Throwable) -> Unit)? = null,
        onResponse: (List<HomeAllCoursePlanResponse>) -> Unit
    ) {
        // tab is forwarded unchanged with the user id, and the response is a list of plans.
        MyRetrofit.mirrorApi.getPlanList(UserManager.getUserId(), tab)
            .enqueueResult(onResponse, onFailure, onComplete)
    }

    /**
     * 加载话题
     */
    fun loadTopics(
        onResponse: (List<TopicResponse>) -> Unit,
        onFailure: ((Throwable) -> Unit)? = null,
        onComplete: (() -> Unit)? = null
    ) {
        // The constant 1 comes before the user id here, the reverse of the getPlanList order.
        MyRetrofit.mirrorApi.getTopicList(
            1,
            UserManager.getUserId()
        ).enqueueResult(onResponse, onFailure, onComplete)
    }
}
