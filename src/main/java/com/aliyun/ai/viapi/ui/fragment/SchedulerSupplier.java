package com.aliyun.ai.viapi.ui.fragment;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Metadata;

@Metadata(bv = {1, 0, 3}, d1 = "\0\b\n\u0002\u0018\u0002\n\u0002\b\u0004\u0010\u0004\u001a\n \u0001*\u0004\u0018\u00010\u00000\0H\n\u00a2\u0006\u0004\b\u0002\u0010\u0003", d2 = {"Ljava/util/concurrent/ScheduledExecutorService;",
        "kotlin.jvm.PlatformType", "invoke", "()Ljava/util/concurrent/ScheduledExecutorService;", "<anonymous>"}, k = 3, mv = {1,
        4, 2})
public final class SchedulerSupplier extends Lambda<ScheduledExecutorService> implements Function0<ScheduledExecutorService> {
    public static final SchedulerSupplier INSTANCE = new SchedulerSupplier();

    public SchedulerSupplier() {
        super(0);
    }

    @Override
    public final ScheduledExecutorService invoke() {
        return Executors.newSingleThreadScheduledExecutor();
    }
}
