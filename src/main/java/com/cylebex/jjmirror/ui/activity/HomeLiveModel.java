/*
 * Sends the home live screen's network requests for the current user: listing all live courses,
 * listing the home live courses, and subscribing to or unsubscribing from a course. Each method
 * hands a mirror-API request to enqueueWithFailureHandler with the caller's success and failure
 * callbacks and a null start callback, so results come back only through those callbacks. The user
 * id is read from UserManager on every call rather than stored. The static $default helpers put
 * null in place of the optional arguments picked by a bit mask.
 */
package com.cylebex.jjmirror.ui.activity;

import com.cylebex.jjmirror.netmodel.bean.LiveCourseBean;
import com.cylebex.jjmirror.netmodel.control.MyRetrofit;
import com.cylebex.jjmirror.netmodel.responses.HomeLiveResponse;
import com.cylebex.jjmirror.ui.base.BaseViewModel;

import java.util.LinkedHashMap;
import java.util.List;

import kotlin.jvm.functions.Function1;
import unnamed.NetRequestKt;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.Unit;
import unnamed.UserManager;

public final class HomeLiveModel extends BaseViewModel {

    /**
     * onFailure may be null, while onResponse is required and receives the parsed
     * HomeLiveResponse.
     */
    public final void fetchAllLiveList(@Nullable Function1<? super Throwable, Unit> onFailure, @NotNull Function1<? super HomeLiveResponse, Unit> onResponse) {
        NetRequestKt.enqueueWithFailureHandler(MyRetrofit.INSTANCE.getMirrorApi().getAllLiveList(UserManager.instance.getUserId()), onResponse, onFailure, null);
    }

    public final void fetchLiveHomeList(@NotNull Function1<? super HomeLiveResponse, Unit> onResponse, @NotNull Function1<? super Throwable, Unit> onFailure) {
        NetRequestKt.enqueueWithFailureHandler(MyRetrofit.INSTANCE.getMirrorApi().getLiveHomeList(UserManager.instance.getUserId()), onResponse, onFailure, null);
    }

    /**
     * courseId may be null and goes into the request unchanged; onResponse receives a Boolean
     * result.
     */
    public final void subscribeLive2(@Nullable String courseId, @Nullable Function1<? super Throwable, Unit> onFailure, @NotNull Function1<? super Boolean, Unit> onResponse) {
        NetRequestKt.enqueueWithFailureHandler(MyRetrofit.INSTANCE.getMirrorApi().subscribeLive(courseId, UserManager.instance.getUserId()), onResponse, onFailure, null);
    }

    public final void unsubscribeLive(@Nullable String courseId, @Nullable Function1<? super Throwable, Unit> onFailure, @NotNull Function1<? super Boolean, Unit> onResponse) {
        NetRequestKt.enqueueWithFailureHandler(MyRetrofit.INSTANCE.getMirrorApi().unSubscribeLive(courseId, UserManager.instance.getUserId()), onResponse, onFailure, null);
    }

    /**
     * Keeps live courses grouped under string keys in insertion order, as a LinkedHashMap does.
     */
    private LinkedHashMap<String, List<LiveCourseBean>> dataListHashMap;

    public final void setDataListHashMap(@Nullable LinkedHashMap<String, List<LiveCourseBean>> data) {
        dataListHashMap = data;
    }

    // Replaces the arguments selected by the mask with their defaults
    public static void fetchAllLiveList$default(HomeLiveModel model, Function1 onFailure, Function1 onResponse, int mask, Object marker) {
        // Only bit 1 matters here: mask 1 calls fetchAllLiveList(null, onResponse), and onResponse
        // has no bit because it is required.
        model.fetchAllLiveList((mask & 1) != 0 ? null : onFailure, onResponse);
    }

    // Replaces the arguments selected by the mask with their defaults
    public static void unsubscribeLive$default(HomeLiveModel model, String courseId, Function1 onFailure, Function1 onResponse, int mask, Object marker) {
        // Bit 1 clears courseId and bit 2 clears onFailure, so mask 3 sends a null course id with
        // no failure handler.
        model.unsubscribeLive((mask & 1) != 0 ? null : courseId, (mask & 2) != 0 ? null : onFailure, onResponse);
    }

    // Replaces the arguments selected by the mask with their defaults
    public static void subscribeLive2$default(HomeLiveModel model, String courseId, Function1 onFailure, Function1 onResponse, int mask, Object marker) {
        // Uses the same bits as unsubscribeLive$default.
        model.subscribeLive2((mask & 1) != 0 ? null : courseId, (mask & 2) != 0 ? null : onFailure, onResponse);
    }
}
