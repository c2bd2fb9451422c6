package com.cylebex.jjmirror.ui.subpage.plan;

import com.aliyun.ai.viapi.util.LogUtils;
import com.cylebex.jjmirror.netmodel.control.MyRetrofit;
import com.cylebex.jjmirror.netmodel.responses.HomeAllCoursePlanResponse;
import com.cylebex.jjmirror.ui.base.BaseViewModel;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;
import kotlin.Unit;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import unnamed.NetRequestKt;
import unnamed.UserManager;

@Metadata(bv = {1, 0, 3}, d1 = "\0>\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0010\u0003\n\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\n\u0018\u00002\u00020\u0001B\u0007\u00a2\u0006\u0004\b\u001b\u0010\u001cJ]\u0010\r\u001a\u00020\u00052\u0006\u0010\u0003\u001a\u00020\u00022\u0010\b\u0002\u0010\u0006\u001a\n\u0012\u0004\u0012\u00020\u0005\u0018\u00010\u00042\u0018\b\u0002\u0010\t\u001a\u0012\u0012\u0006\u0012\u0004\u0018\u00010\b\u0012\u0004\u0012\u00020\u0005\u0018\u00010\u00072\u001a\u0010\f\u001a\u0016\u0012\f\u0012\n\u0012\u0004\u0012\u00020\u000b\u0018\u00010\n\u0012\u0004\u0012\u00020\u00050\u0007\u00a2\u0006\u0004\b\r\u0010\u000eJW\u0010\u0011\u001a\u00020\u00052\u0006\u0010\u000f\u001a\u00020\u00022\u0010\b\u0002\u0010\u0006\u001a\n\u0012\u0004\u0012\u00020\u0005\u0018\u00010\u00042\u0018\b\u0002\u0010\t\u001a\u0012\u0012\u0006\u0012\u0004\u0018\u00010\b\u0012\u0004\u0012\u00020\u0005\u0018\u00010\u00072\u0014\u0010\f\u001a\u0010\u0012\u0006\u0012\u0004\u0018\u00010\u0010\u0012\u0004\u0012\u00020\u00050\u0007\u00a2\u0006\u0004\b\u0011\u0010\u000eJW\u0010\u0012\u001a\u00020\u00052\u0006\u0010\u000f\u001a\u00020\u00022\u0010\b\u0002\u0010\u0006\u001a\n\u0012\u0004\u0012\u00020\u0005\u0018\u00010\u00042\u0018\b\u0002\u0010\t\u001a\u0012\u0012\u0006\u0012\u0004\u0018\u00010\b\u0012\u0004\u0012\u00020\u0005\u0018\u00010\u00072\u0014\u0010\f\u001a\u0010\u0012\u0006\u0012\u0004\u0018\u00010\u0010\u0012\u0004\u0012\u00020\u00050\u0007\u00a2\u0006\u0004\b\u0012\u0010\u000eJ\u007f\u0010\u0019\u001a\u00020\u00052\u0006\u0010\u000f\u001a\u00020\u00022\u0006\u0010\u0014\u001a\u00020\u00132\u0006\u0010\u0015\u001a\u00020\u00022\u0006\u0010\u0016\u001a\u00020\u00132\u0006\u0010\u0017\u001a\u00020\u00022\u0006\u0010\u0018\u001a\u00020\u00132\u0010\b\u0002\u0010\u0006\u001a\n\u0012\u0004\u0012\u00020\u0005\u0018\u00010\u00042\u0018\b\u0002\u0010\t\u001a\u0012\u0012\u0006\u0012\u0004\u0018\u00010\b\u0012\u0004\u0012\u00020\u0005\u0018\u00010\u00072\u0014\u0010\f\u001a\u0010\u0012\u0006\u0012\u0004\u0018\u00010\u0010\u0012\u0004\u0012\u00020\u00050\u0007\u00a2\u0006\u0004\b\u0019\u0010\u001a\u00a8\u0006\u001d", d2 = {"Lcom/cylebex/jjmirror/ui/subpage/plan/AllPlanViewModel;", "Lcom/cylebex/jjmirror/ui/base/BaseViewModel;", "", "tab", "Lkotlin/Function0;", "Lef1;", "onStart", "Lkotlin/Function1;", "", "onFailure", "", "Lcom/cylebex/jjmirror/netmodel/responses/HomeAllCoursePlanResponse;", "onResponse", "a", "(Ljava/lang/String;Lxn1;Lio1;Lio1;)V", "planId", "", "e", "c", "", "loopOpen", "plan_start_date", "push_days", "reminder_time", "reminder_type", "g", "(Ljava/lang/String;ILjava/lang/String;ILjava/lang/String;ILxn1;Lio1;Lio1;)V", "<init>", "()V", "app_release"}, k = 1, mv = {1, 4, 2})
public final class AllPlanViewModel extends BaseViewModel {

    // Default-argument bridge: mask bits 2 and 4 reset onStart and onFailure to null.
    public static void getPlanList$default(
            AllPlanViewModel viewModel,
            String tab,
            Function0 onStart,
            Function1 onFailure,
            Function1 onResponse,
            int mask,
            Object marker) {
        if ((mask & 2) != 0) {
            onStart = null;
        }
        if ((mask & 4) != 0) {
            onFailure = null;
        }
        viewModel.getPlanList(tab, onStart, onFailure, onResponse);
    }

    // Default-argument bridge: mask bits 2 and 4 reset onStart and onFailure to null.
    public static void joinPlan$default(
            AllPlanViewModel viewModel,
            String planId,
            Function0 onStart,
            Function1 onFailure,
            Function1 onResponse,
            int mask,
            Object marker) {
        if ((mask & 2) != 0) {
            onStart = null;
        }
        if ((mask & 4) != 0) {
            onFailure = null;
        }
        viewModel.joinPlan(planId, onStart, onFailure, onResponse);
    }

    // Default-argument bridge: mask bits 2 and 4 reset onStart and onFailure to null.
    public static void quitPlan$default(
            AllPlanViewModel viewModel,
            String planId,
            Function0 onStart,
            Function1 onFailure,
            Function1 onResponse,
            int mask,
            Object marker) {
        if ((mask & 2) != 0) {
            onStart = null;
        }
        if ((mask & 4) != 0) {
            onFailure = null;
        }
        viewModel.quitPlan(planId, onStart, onFailure, onResponse);
    }

    // Default-argument bridge: mask bits 0x40 and 0x80 reset onStart and onFailure to null.
    public static void settingPlan$default(
            AllPlanViewModel viewModel,
            String planId,
            int loopOpen,
            String plan_start_date,
            int push_days,
            String reminder_time,
            int reminder_type,
            Function0 onStart,
            Function1 onFailure,
            Function1 onResponse,
            int mask,
            Object marker) {
        viewModel.settingPlan(
                planId,
                loopOpen,
                plan_start_date,
                push_days,
                reminder_time,
                reminder_type,
                (mask & 0x40) != 0 ? null : onStart,
                (mask & 0x80) != 0 ? null : onFailure,
                onResponse);
    }

    public final void getPlanList(
            @NotNull String tab,
            @Nullable Function0<Unit> onStart,
            @Nullable Function1<? super Throwable, Unit> onFailure,
            @NotNull Function1<? super List<HomeAllCoursePlanResponse>, Unit> onResponse) {
        Intrinsics.checkNotNullParameter(tab, "tab");
        Intrinsics.checkNotNullParameter(onResponse, "onResponse");
        NetRequestKt.enqueueWithFailureHandler(MyRetrofit.INSTANCE.getMirrorApi().getPlanList(UserManager.instance.getUserId(), tab), onResponse, onFailure, onStart);
    }

    public final void joinPlan(
            @NotNull String planId,
            @Nullable Function0<Unit> onStart,
            @Nullable Function1<? super Throwable, Unit> onFailure,
            @NotNull Function1<? super Boolean, Unit> onResponse) {
        Intrinsics.checkNotNullParameter(planId, "planId");
        Intrinsics.checkNotNullParameter(onResponse, "onResponse");
        NetRequestKt.enqueueWithFailureHandler(MyRetrofit.INSTANCE.getMirrorApi().joinPlan(planId, UserManager.instance.getUserId()), onResponse, onFailure, onStart);
    }

    public final void quitPlan(
            @NotNull String planId,
            @Nullable Function0<Unit> onStart,
            @Nullable Function1<? super Throwable, Unit> onFailure,
            @NotNull Function1<? super Boolean, Unit> onResponse) {
        Intrinsics.checkNotNullParameter(planId, "planId");
        Intrinsics.checkNotNullParameter(onResponse, "onResponse");
        NetRequestKt.enqueueWithFailureHandler(MyRetrofit.INSTANCE.getMirrorApi().quitPlan(planId, UserManager.instance.getUserId()), onResponse, onFailure, onStart);
    }

    public final void settingPlan(
            @NotNull String planId,
            int loopOpen,
            @NotNull String plan_start_date,
            int push_days,
            @NotNull String reminder_time,
            int reminder_type,
            @Nullable Function0<Unit> onStart,
            @Nullable Function1<? super Throwable, Unit> onFailure,
            @NotNull Function1<? super Boolean, Unit> onResponse) {
        Intrinsics.checkNotNullParameter(planId, "planId");
        Intrinsics.checkNotNullParameter(plan_start_date, "plan_start_date");
        Intrinsics.checkNotNullParameter(reminder_time, "reminder_time");
        Intrinsics.checkNotNullParameter(onResponse, "onResponse");
        LogUtils.e("-------" + planId + '-' + loopOpen + '-' + plan_start_date + '-' + push_days + '-' + reminder_time + '-' + reminder_type);
        NetRequestKt.enqueueWithFailureHandler(
                MyRetrofit.INSTANCE.getMirrorApi().settingPlan(planId, loopOpen, plan_start_date, push_days, UserManager.instance.getUserId(), reminder_time, reminder_type),
                onResponse,
                onFailure,
                onStart);
    }
}
