/*
 * Wraps course-related network requests and device status messages in a view model. Each request
 * method builds a call on MyRetrofit.mirrorApi from the session user id, and for some the stored
 * server device id, then passes it to a RequestHelper function with the caller's callbacks.
 * registerOrderListener subscribes to Dispatcher messages and routes cache and memory values, on
 * the main thread, to callbacks stored through the setters. onCleared unregisters that listener.
 */
package com.cylebex.jjmirror.ui.subpage

import com.cylebex.jjmirror.netmodel.bean.CourseDetailBean
import com.cylebex.jjmirror.netmodel.control.MyRetrofit
import com.cylebex.jjmirror.ui.base.BaseViewModel
import unnamed.Dispatcher
import unnamed.PostUtils
import unnamed.NetRequestKt as RequestHelper
import unnamed.UserManager as Session
import unnamed.SharePreFactory as SharedPrefs

class CourseDetailsViewModel : BaseViewModel() {
    /**
     * Receives the raw m_cacheStatus string from an order message, unchanged.
     */
    private var cacheStatus: ((String) -> Unit)? = null
    /**
     * Receives true only when m_memory_isok is exactly "true"; any other value, a missing key or a
     * null map gives false.
     */
    private var memoryStatus: ((Boolean) -> Unit)? = null
    /**
     * Keeps only the most recent handle from addOrderListener, so onCleared can remove it.
     */
    private var orderListener: ((String, Map<String, String>?) -> Unit)? = null

    /**
     * If registerOrderListener was never called, nothing is removed here.
     */
    override fun onCleared() {
        super.onCleared()
        orderListener?.let { Dispatcher.instance.removeOrderListener(it) }
    }

    fun loadCourseDetail(
        isLiveCourse: Boolean,
        courseId: String,
        onFailure: ((Throwable?) -> Unit)? = null,
        onResponse: ((CourseDetailBean) -> Unit)
    ) {
        // Live and recorded courses use different endpoints but the same token, id and server device
        // id arguments.
        if (isLiveCourse) {
            RequestHelper.enqueueWithCallbacks(
                MyRetrofit.mirrorApi.getLiveDetail(Session.getUserId(), courseId, SharedPrefs.serverDeviceId.get()),
                onFailure,
                null,
                onResponse
            )
        } else {
            RequestHelper.enqueueWithCallbacks(
                MyRetrofit.mirrorApi.getCourseDetail(Session.getUserId(), courseId, SharedPrefs.serverDeviceId.get()),
                onFailure,
                null,
                onResponse
            )
        }
    }

    /**
     * courseId may be null and is passed to subscribeLive as is.
     */
    fun subscribeToLive(courseId: String? = null,
                        onFailure: ((Throwable?) -> Unit)? = null,
                        onResponse: ((Boolean) -> Unit)) {
        RequestHelper.enqueueWithFailureHandler(
            MyRetrofit.mirrorApi.subscribeLive(courseId, Session.getUserId()),
            onResponse,
            onFailure,
            null
        )
    }

    fun cacheCourse(
        courseId: String,
        onFailure: ((Throwable?) -> Unit)? = null,
        onResponse: ((Boolean) -> Unit)
    ) {
        // enqueueWithFailureHandler takes the response callback before the failure callback, the
        // reverse of enqueueWithCallbacks.
        RequestHelper.enqueueWithFailureHandler(
            MyRetrofit.mirrorApi.addCourseCache(courseId, SharedPrefs.serverDeviceId.get(), Session.getUserId()),
            onResponse,
            onFailure,
            null
        )
    }

    fun addToFavourites(
        courseId: String,
        onFailure: ((Throwable?) -> Unit)? = null,
        onResponse: ((Boolean) -> Unit)
    ) {
        RequestHelper.enqueueWithCallbacks(MyRetrofit.mirrorApi.addFavourite(Session.getUserId(), courseId), onFailure, null, onResponse)
    }

    fun removeFromFavourites(
        courseId: String,
        onFailure: ((Throwable?) -> Unit)? = null,
        onResponse: ((Boolean) -> Unit)
    ) {
        RequestHelper.enqueueWithCallbacks(MyRetrofit.mirrorApi.cancelFavourite(Session.getUserId(), courseId), onFailure, null, onResponse)
    }

    // Forwards cache and memory status messages to the registered callbacks
    fun registerOrderListener() {
        // Each call adds another listener, so calling this twice delivers every message twice. The
        // last one is removed when the view model is cleared.
        orderListener = Dispatcher.instance.addOrderListener { orderStr, orderMap ->
            PostUtils.runOnMain {
                // The key is matched in orderStr but its value is read from orderMap, so a message
                // naming m_cacheStatus without that map entry reaches no callback. This branch is
                // tested first, so a message naming both keys only reaches cacheStatus.
                if (orderStr.contains("m_cacheStatus")) {
                    orderMap?.get("m_cacheStatus")?.let { status ->
                        cacheStatus?.invoke(status)
                    }
                } else if (orderStr.contains("m_memory_isok")) {
                    // For example, "TRUE" or a null map both lead to memoryStatus(false).
                    if (orderMap?.get("m_memory_isok") == "true") {
                        memoryStatus?.invoke(true)
                    } else {
                        memoryStatus?.invoke(false)
                    }
                }
            }
        }
    }

    /**
     * The listener reads this field when each message arrives, so it can be set before or after
     * registration; null stops delivery.
     */
    fun setCacheStatus(cacheStatus: ((String) -> Unit)?) {
        this.cacheStatus = cacheStatus
    }

    fun getCacheStatus() = cacheStatus

    fun setMemoryStatus(memoryStatus: ((Boolean) -> Unit)?) {
        this.memoryStatus = memoryStatus
    }

    fun getMemoryStatus() = memoryStatus
}
