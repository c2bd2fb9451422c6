package com.cylebex.jjmirror.ui.activity;

import com.cylebex.jjmirror.netmodel.control.MyRetrofit;
import com.cylebex.jjmirror.netmodel.responses.CourseListResponse;
import com.cylebex.jjmirror.ui.base.BaseViewModel;
import com.cylebex.supportlibrary.log.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import unnamed.Dispatcher;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;
import kotlin.Metadata;
import unnamed.NetRequestKt;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import unnamed.Converters;
import unnamed.SharePreFactory;
import kotlin.text.StringsKt;
import kotlin.Unit;
import unnamed.UserManager;

public final class DownLoadViewModel extends BaseViewModel {

    @Nullable
    private Function4<? super String, ? super Integer, ? super String, ? super Long, Unit> progressUpdate;

    @Nullable
    private Function2<? super String, ? super Long, Unit> aiProgressUpdate;

    @Nullable
    private Function1<? super String, Unit> getAllCacheIdListener;

    public final void fetchCacheList(@Nullable String courseId, @Nullable String packageIds, @NotNull Function1<? super List<CourseListResponse.CourseRecordsBean>, Unit> onResponse, @NotNull Function1<? super Throwable, Unit> onFailure, @Nullable Function0<Unit> onStart) {
        NetRequestKt.enqueueWithFailureHandler(MyRetrofit.INSTANCE.getMirrorApi().getCacheList(UserManager.instance.getUserId(), courseId, packageIds, SharePreFactory.serverDeviceId.get()), onResponse, onFailure, onStart);
    }

    public final void deleteCourseCache(@NotNull String courseId, @Nullable Function1<? super Throwable, Unit> onFailure, @NotNull Function1<? super Boolean, Unit> onResponse) {
        NetRequestKt.enqueueWithFailureHandler(MyRetrofit.INSTANCE.getMirrorApi().delCourseCache(courseId, SharePreFactory.serverDeviceId.get(), UserManager.instance.getUserId()), onResponse, onFailure, null);
    }


    private ArrayList<String> allCacheIds = new ArrayList<>();
    private ArrayList<String> cachedAlreadyIds = new ArrayList<>();
    private Function2 orderListener;

    @NotNull
    public final String joinCacheIds() {
        StringBuffer stringBuffer = new StringBuffer();
        if (!allCacheIds.isEmpty()) {
            for (String cacheId : allCacheIds) {
                if (StringsKt.contains(cacheId, ".mp4", false)) {
                    stringBuffer.append(StringsKt.split(cacheId, new String[]{"."}, false, 0).get(0));
                    stringBuffer.append(",");
                }
                else {
                    stringBuffer.append(cacheId);
                    stringBuffer.append(",");
                }
            }
        }
        return stringBuffer.toString();
    }

    @NotNull
    public final String joinPackageIds() {
        StringBuffer stringBuffer = new StringBuffer();
        if (!allCacheIds.isEmpty()) {
            for (String cacheId : allCacheIds) {
                if (!StringsKt.contains(cacheId, ".temp", false)) {
                    if (!StringsKt.contains(SharePreFactory.aiAllPackageIds.get(), cacheId, false)) {
                        continue;
                    }
                }
                stringBuffer.append(StringsKt.split(cacheId, new String[]{"."}, false, 0).get(0));
                stringBuffer.append(",");
            }
        }
        return stringBuffer.toString();
    }

    @NotNull
    public final ArrayList<String> collectNonMp4Ids() {
        cachedAlreadyIds.clear();
        if (!allCacheIds.isEmpty()) {
            for (String cacheId : allCacheIds) {
                if (!StringsKt.contains(cacheId, ".mp4", false)) {
                    cachedAlreadyIds.add(cacheId);
                }
            }
        }
        return cachedAlreadyIds;
    }

    public final void removeCacheId(@NotNull String courseId) {
        if (!allCacheIds.isEmpty()) {
            boolean contains = allCacheIds.contains(courseId);
            if (contains) {
                allCacheIds.remove(courseId);
                collectNonMp4Ids();
            }
            else {
                // Removes only the first entry that contains the id
                for (String str : allCacheIds) {
                    contains = StringsKt.contains(str, courseId, false);
                    if (contains) {
                        allCacheIds.remove(str);
                        return;
                    }
                }
            }
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (orderListener != null) {
            Dispatcher.instance.removeOrderListener(orderListener);
        }
    }

    public final void registerOrderListener() {
        Dispatcher dispatcher = Dispatcher.instance;
        // The screen registers on each resume; the listener of the last time is replaced.
        if (orderListener != null) {
            dispatcher.removeOrderListener(orderListener);
        }
        Function2 function2 = new OrderEventHandler();
        orderListener = function2;
        dispatcher.registerListener(function2);
    }

    @Nullable
    public final Function2<String, Long, Unit> getAiProgressUpdate() {
        return (Function2<String, Long, Unit>) aiProgressUpdate;
    }

    public final void setAiProgressUpdate(@Nullable Function2<? super String, ? super Long, Unit> aiProgressUpdate) {
        this.aiProgressUpdate = aiProgressUpdate;
    }

    @NotNull
    public final ArrayList<String> getAllCacheIds() {
        return allCacheIds;
    }

    public final void setAllCacheIds(@NotNull ArrayList<String> arrayList) {
        allCacheIds = arrayList;
    }

    @NotNull
    public final ArrayList<String> getCachedAlreadyIds() {
        return cachedAlreadyIds;
    }

    public final void setCachedAlreadyIds(@NotNull ArrayList<String> arrayList) {
        cachedAlreadyIds = arrayList;
    }

    @Nullable
    public final Function1<String, Unit> getGetAllCacheIdListener() {
        return (Function1<String, Unit>) getAllCacheIdListener;
    }

    public final void setGetAllCacheIdListener(@Nullable Function1<? super String, Unit> function1) {
        getAllCacheIdListener = function1;
    }

    @Nullable
    public final Function4<String, Integer, String, Long, Unit> getProgressUpdate() {
        return (Function4<String, Integer, String, Long, Unit>) progressUpdate;
    }

    public final void setProgressUpdate(@Nullable Function4<? super String, ? super Integer, ? super String, ? super Long, Unit> progressUpdate) {
        this.progressUpdate = progressUpdate;
    }

    // Replaces the arguments selected by the mask with their defaults
    public static void fetchCacheList$default(DownLoadViewModel model, String courseId, String packageIds, Function1 onResponse, Function1 onFailure, Function0 onStart, int mask, Object marker) {
        model.fetchCacheList((mask & 1) != 0 ? null : courseId, (mask & 2) != 0 ? null : packageIds, onResponse, onFailure, (mask & 0x10) != 0 ? null : onStart);
    }

    // Replaces the arguments selected by the mask with their defaults
    public static void deleteCourseCache$default(DownLoadViewModel model, String courseId, Function1 onFailure, Function1 onResponse, int mask, Object marker) {
        model.deleteCourseCache(courseId, (mask & 2) != 0 ? null : onFailure, onResponse);
    }

    @Metadata(bv = {1, 0, 3}, d1 = "\0\u0014\n\u0002\u0010\u000e\n\0\n\u0002\u0010%\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u0010\u0007\u001a\u00020\u00042\u0006\u0010\u0001\u001a\u00020\u00002\u0014\u0010\u0003\u001a\u0010\u0012\u0004\u0012\u00020\0\u0012\u0004\u0012\u00020\0\u0018\u00010\u0002H\n\u00a2\u0006\u0004\b\u0005\u0010\u0006", d2 = {"",
            "orderStr", "", "orderMap", "Lef1;", "invoke", "(Ljava/lang/String;Ljava/util/Map;)V", "<anonymous>"}, k = 3, mv = {1,
            4, 2})
    final class OrderEventHandler extends Lambda implements Function2
    {
        @Override
        public Object invoke(Object orderStr, Object orderMap) {
            invoke((String) orderStr, (Map) orderMap);
            return Unit.INSTANCE;
        }

        // Collects cache ids and forwards download progress from order events
        public final void invoke(@NotNull String orderStr, @Nullable Map<String, String> orderMap) {
            Log.info("-------info", orderStr);
            if (StringsKt.contains(orderStr, "cacheIdItem", false)) {
                if (orderMap != null) {
                    final String cacheId = orderMap.get("cacheIdItem");
                    if (cacheId != null) {
                        DownLoadViewModel.this.getAllCacheIds().add(cacheId);
                    }
                }
            }
            else if (StringsKt.contains(orderStr, "m_cache_id_end", false)) {
                Function1<String, Unit> allCacheIdListener = DownLoadViewModel.this.getGetAllCacheIdListener();
                if (allCacheIdListener != null) {
                    allCacheIdListener.invoke(CollectionsKt.joinToString(DownLoadViewModel.this.collectNonMp4Ids(), ",", "", "", -1, "...", null));
                }
            }
            else if (StringsKt.contains(orderStr, "m_download_progress", false)) {
                String id;
                if (orderMap != null) {
                    id = orderMap.get("m_download_progress");
                }
                else {
                    id = null;
                }
                String progress = orderMap != null ? orderMap.get("progress") : null;
                String proStr = orderMap != null ? orderMap.get("proStr") : null;
                String curSize;
                if (orderMap != null) {
                    curSize = orderMap.get("curSize");
                }
                else {
                    curSize = null;
                }
                if (id != null) {
                    Log.e("-------download---info--", orderStr);
                    final Function4<String, Integer, String, Long, Unit> progressCallback = DownLoadViewModel.this.getProgressUpdate();
                    if (progressCallback != null) {
                        progressCallback.invoke(id, Converters.toInt(progress), proStr, curSize != null ? Long.valueOf(Long.parseLong(curSize)) : null);
                    }
                }
            }
            else if (StringsKt.contains(orderStr, "m_ai_download_progress", false)) {
                String id;
                if (orderMap != null) {
                    id = orderMap.get("m_ai_download_progress");
                }
                else {
                    id = null;
                }
                String curSize = null;
                if (orderMap != null) {
                    curSize = orderMap.get("curSize");
                }
                if (id != null && curSize != null) {
                    Function2<String, Long, Unit> aiProgressUpdate = DownLoadViewModel.this.getAiProgressUpdate();
                    if (aiProgressUpdate != null) {
                        aiProgressUpdate.invoke(id, Long.parseLong(curSize));
                    }
                }
            }
        }

        OrderEventHandler() {
            super(2);
        }
    }
}
