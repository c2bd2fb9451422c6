// Stand-in for the analytics SDK's MobclickAgent. Analytics is an outside service that is not
// rebuilt here (its served jar also cannot be loaded by a JVM: dex-converted classes without stack
// map frames), so the events and page views the app reports go nowhere.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {
    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
    }

    public static void onProfileSignIn(String userId) {
    }
}
