package com.aliyun.ai.viapi.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    /** Shows the message on the main thread, whichever thread calls. */
    public static void show(Context context, String message) {
        // Called off the main thread, the toast shows after this returns.
        ThreadExecutor.runOnMainThread(() -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show());
    }
}
