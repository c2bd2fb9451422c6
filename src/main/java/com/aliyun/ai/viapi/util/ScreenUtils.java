/*
 * Hides the status bar by adding the full-screen flag to the activity's window. The flag stays
 * there until it is cleared.
 */
package com.aliyun.ai.viapi.util;

import android.app.Activity;
import android.view.WindowManager;

public class ScreenUtils {
    public static void setFullScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
