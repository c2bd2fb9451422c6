/*
 * Thin wrappers over android.util.Log that write info, debug and error messages under the single
 * fixed tag VIAPI.
 */
package com.aliyun.ai.viapi.util;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "VIAPI";

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
