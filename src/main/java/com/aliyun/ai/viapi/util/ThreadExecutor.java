package com.aliyun.ai.viapi.util;

import android.os.Handler;
import android.os.Looper;

public class ThreadExecutor {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static Handler getMainHandler() {
        return MAIN;
    }

    /** Runs at once on the main thread, or posts there from another thread. */
    public static void runOnMainThread(Runnable runnable) {
        // On the main thread it runs before this returns; from any other thread it runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else MAIN.post(runnable);
    }

    /**
     * Always posts, even from the main thread.
     */
    public static void runOnUiPostDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }
}
