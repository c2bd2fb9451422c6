package com.aliyun.ai.viapi.ui.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.cylebex.supportlibrary.log.Log;

import java.util.HashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import unnamed.PostUtils;
import kotlin.Unit;

@Metadata(bv = {1, 0, 3}, d1 = "\0R\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\t\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\r\n\u0002\u0010\u000b\n\u0002\b\r\n\u0002\u0010\b\n\u0002\b\u0007\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\t\u0018\u00002\u00020\u0001B)\u0012\u0006\u00109\u001a\u000208\u0012\b\u0010;\u001a\u0004\u0018\u00010:\u0012\u0006\u0010<\u001a\u00020+\u0012\u0006\u0010=\u001a\u00020+\u00a2\u0006\u0004\b>\u0010?B\u0011\b\u0016\u0012\u0006\u00109\u001a\u000208\u00a2\u0006\u0004\b>\u0010@B\u001b\b\u0016\u0012\u0006\u00109\u001a\u000208\u0012\b\u0010;\u001a\u0004\u0018\u00010:\u00a2\u0006\u0004\b>\u0010AB#\b\u0016\u0012\u0006\u00109\u001a\u000208\u0012\b\u0010;\u001a\u0004\u0018\u00010:\u0012\u0006\u0010<\u001a\u00020+\u00a2\u0006\u0004\b>\u0010BJ\u001f\u0010\u0006\u001a\u00020\u00052\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0004\u001a\u00020\u0002H\u0002\u00a2\u0006\u0004\b\u0006\u0010\u0007J\u001f\u0010\b\u001a\u00020\u00052\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0004\u001a\u00020\u0002H\u0002\u00a2\u0006\u0004\b\b\u0010\u0007J\u000f\u0010\t\u001a\u00020\u0005H\u0002\u00a2\u0006\u0004\b\t\u0010\nJ)\u0010\u0010\u001a\u0006\u0012\u0002\b\u00030\u000f2\u0006\u0010\f\u001a\u00020\u000b2\f\u0010\u000e\u001a\b\u0012\u0004\u0012\u00020\u00050\rH\u0002\u00a2\u0006\u0004\b\u0010\u0010\u0011J\u0015\u0010\u0012\u001a\u00020\u00052\u0006\u0010\u0004\u001a\u00020\u0002\u00a2\u0006\u0004\b\u0012\u0010\u0013J\u0015\u0010\u0014\u001a\u00020\u00052\u0006\u0010\u0004\u001a\u00020\u0002\u00a2\u0006\u0004\b\u0014\u0010\u0013J\r\u0010\u0015\u001a\u00020\u0005\u00a2\u0006\u0004\b\u0015\u0010\nJ\r\u0010\u0016\u001a\u00020\u0005\u00a2\u0006\u0004\b\u0016\u0010\nR\"\u0010\u001c\u001a\u00020\u00028\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b\u0017\u0010\u0018\u001a\u0004\b\u0019\u0010\u001a\"\u0004\b\u001b\u0010\u0013R\"\u0010$\u001a\u00020\u001d8\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b\u001e\u0010\u001f\u001a\u0004\b \u0010!\"\u0004\b\"\u0010#R(\u0010*\u001a\b\u0012\u0002\b\u0003\u0018\u00010\u000f8\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b\u0016\u0010%\u001a\u0004\b&\u0010'\"\u0004\b(\u0010)R\"\u00102\u001a\u00020+8\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b,\u0010-\u001a\u0004\b.\u0010/\"\u0004\b0\u00101R\u001d\u00107\u001a\u0002038B@\u0002X\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b \u00104\u001a\u0004\b5\u00106\u00a8\u0006C", d2 = {"Lcom/aliyun/ai/viapi/ui/fragment/PlankView;",
        "Landroid/widget/TextView;", "", "it", "message", "Lef1;", "f", "(Ljava/lang/String;Ljava/lang/String;)V", "g",
        "k", "()V", "", "period", "Lkotlin/Function0;", "runnable", "Ljava/util/concurrent/ScheduledFuture;", "h",
        "(JLxn1;)Ljava/util/concurrent/ScheduledFuture;", "j", "(Ljava/lang/String;)V", "i", "l", "d", "b",
        "Ljava/lang/String;", "getLastReachTime", "()Ljava/lang/String;", "setLastReachTime", "lastReachTime", "", "c",
        "Z", "e", "()Z", "setRunIng", "(Z)V", "isRunIng", "Ljava/util/concurrent/ScheduledFuture;",
        "getScheduledFuture", "()Ljava/util/concurrent/ScheduledFuture;", "setScheduledFuture",
        "(Ljava/util/concurrent/ScheduledFuture;)V", "scheduledFuture", "", "a", "I", "getTimeCount", "()I",
        "setTimeCount", "(I)V", "timeCount", "Ljava/util/concurrent/ScheduledExecutorService;", "Lvc1;",
        "getScheduledService", "()Ljava/util/concurrent/ScheduledExecutorService;", "scheduledService",
        "Landroid/content/Context;", "context", "Landroid/util/AttributeSet;", "attrs", "defStyleAttr", "defStyleRes",
        "<init>", "(Landroid/content/Context;Landroid/util/AttributeSet;II)V", "(Landroid/content/Context;)V",
        "(Landroid/content/Context;Landroid/util/AttributeSet;)V",
        "(Landroid/content/Context;Landroid/util/AttributeSet;I)V", "viandroid_release"}, k = 1, mv = {1, 4, 2})
public final class PlankView extends TextView {

    @NotNull
    private String lastReachTime;

    private volatile boolean isRunIng;

    @Nullable
    private ScheduledFuture<?> scheduledFuture;

    private int timeCount;
    private final Lazy scheduledServiceDelegate;
    private HashMap viewCache;

    public PlankView(@NotNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        this(context, attributeSet, defStyleAttr, 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @NotNull
    public final String getLastReachTime() {
        return this.lastReachTime;
    }

    @Nullable
    public final ScheduledFuture<?> getScheduledFuture() {
        return this.scheduledFuture;
    }

    private final ScheduledExecutorService getScheduledService() {
        return (ScheduledExecutorService) this.scheduledServiceDelegate.getValue();
    }

    public final int getTimeCount() {
        return this.timeCount;
    }

    // Counts up once per second and shows the count.
    public final void start() {
        @Metadata(bv = {1, 0, 3}, d1 = "\0\b\n\u0002\u0018\u0002\n\u0002\b\u0003\u0010\u0003\u001a\u00020\0H\n\u00a2\u0006\u0004\b\u0001\u0010\u0002", d2 = {"Lef1;",
                "invoke", "()V", "<anonymous>"}, k = 3, mv = {1, 4, 2})
        final class TickLambda extends Lambda<Unit> implements Function0<Unit> {
            @Override
            public Unit invoke() {
                tick();
                return Unit.INSTANCE;
            }

            public final void tick() {
                PlankView.this.setRunIng(true);
                PlankView view = PlankView.this;
                view.setTimeCount(view.getTimeCount() + 1);
                PlankView.refreshTextOf(PlankView.this);
            }

            public TickLambda() {
                super(0);
            }
        }
        this.isRunIng = true;
        this.scheduledFuture = schedule(1000L, new TickLambda());
    }

    public final void stop() {
        this.timeCount = 0;
        ScheduledFuture<?> scheduledFuture = this.scheduledFuture;
        if (scheduledFuture != null) {
            scheduledFuture.cancel(true);
        }
        this.isRunIng = false;
        refreshText();
    }

    private final ScheduledFuture<?> schedule(long period, Function0<Unit> runnable) {
        ScheduledFuture<?> scheduleAtFixedRate = getScheduledService().scheduleAtFixedRate(runnable != null ? runnable::invoke : (Runnable) null, 0L, period, TimeUnit.MILLISECONDS);
        Intrinsics.checkNotNullExpressionValue(scheduleAtFixedRate, "scheduledService.schedul\u2026d, TimeUnit.MILLISECONDS)");
        return scheduleAtFixedRate;
    }

    // Shows the current count as the text.
    private final void refreshText() {
        @Metadata(bv = {1, 0, 3}, d1 = "\0\b\n\u0002\u0018\u0002\n\u0002\b\u0003\u0010\u0003\u001a\u00020\0H\n\u00a2\u0006\u0004\b\u0001\u0010\u0002", d2 = {"Lef1;",
                "invoke", "()V", "<anonymous>"}, k = 3, mv = {1, 4, 2})
        final class RefreshTextLambda extends Lambda<Unit> implements Function0<Unit> {
            @Override
            public Unit invoke() {
                update();
                return Unit.INSTANCE;
            }

            public final void update() {
                PlankView view = PlankView.this;
                view.setText(String.valueOf(view.getTimeCount()));
            }

            public RefreshTextLambda() {
                super(0);
            }
        }
        PostUtils.runOnMain(new RefreshTextLambda());
    }

    public static final void refreshTextOf(PlankView plankView) {
        plankView.refreshText();
    }

    public final boolean getIsRunIng() {
        return this.isRunIng;
    }

    private final void onReachState(String it, String message) {
        Log.verbose("receiveReachT", "重新开始计数:" + it + ":message:" + message);
        if (Intrinsics.areEqual(it, "1")) {
            if (!this.isRunIng) {
                start();
            }
        } else {
            stop();
        }
    }

    private final void updateReachState(String it, String message) {
        if (Intrinsics.areEqual(it, "1")) {
            if (!Intrinsics.areEqual(this.lastReachTime, "1")) {
                Log.verbose("receiveReachT", "重新开始计数:" + it + ":message:" + message);
                start();
            } else {
                Log.verbose("receiveReachT", "不用管:" + it + ":message:" + message);
            }
        } else {
            this.timeCount = 0;
            ScheduledFuture<?> scheduledFuture = this.scheduledFuture;
            if (scheduledFuture != null) {
                scheduledFuture.cancel(true);
            }
            Log.verbose("receiveReachT", "清除:" + it + ":message:" + message);
            refreshText();
        }
        this.lastReachTime = it;
    }

    public void clearViewCache() {
        HashMap map = this.viewCache;
        if (map != null) {
            map.clear();
        }
    }

    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    public final void onPointPassMessage(@NotNull String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        if (Intrinsics.areEqual(message, "pointPass")) {
            onReachState("1", message);
        } else {
            onReachState("0", message);
        }
    }

    public final void onReachMessage(@NotNull String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        onReachState(message, message);
    }

    public final void setLastReachTime(@NotNull String lastReachTime) {
        Intrinsics.checkNotNullParameter(lastReachTime, "<set-?>");
        this.lastReachTime = lastReachTime;
    }

    public final void setRunIng(boolean isRunIng) {
        this.isRunIng = isRunIng;
    }

    public final void setScheduledFuture(@Nullable ScheduledFuture<?> scheduledFuture) {
        this.scheduledFuture = scheduledFuture;
    }

    public final void setTimeCount(int timeCount) {
        this.timeCount = timeCount;
    }

    public PlankView(@NotNull Context context) {
        this(context, null, 0, 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public PlankView(@NotNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0, 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public PlankView(@NotNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        Intrinsics.checkNotNullParameter(context, "context");
        this.lastReachTime = "0";
        this.scheduledServiceDelegate = LazyKt.lazy(SchedulerSupplier.INSTANCE);
    }
}
