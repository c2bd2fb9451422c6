/*
 * Passes a caller-chosen tag and message straight to android.util.Log at info or error level.
 */
package com.aliyun.ai.viapi.util;

import android.util.Log;

public class Logs {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
