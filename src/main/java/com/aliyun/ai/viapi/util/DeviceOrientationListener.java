/*
 * Keeps the latest device rotation in a static field, fed by at most one OrientationEventListener
 * at a time. start replaces any running listener, and stop disables it. getOrientation keeps
 * returning the last value seen even after stop.
 */
package com.aliyun.ai.viapi.util;

import android.content.Context;
import android.view.OrientationEventListener;

import unnamed.RotationAngle;

/** How far the phone is turned, to the nearest quarter turn, while started. */
public class DeviceOrientationListener {
    private static OrientationEventListener listener;
    private static RotationAngle orientation = RotationAngle.CLOCKWISE_ROTATION_0;

    public static void start(Context context) {
        stop();
        listener = new OrientationEventListener(context.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees == ORIENTATION_UNKNOWN) return;
                // Rounds to the nearest quarter turn: 30° gives index 0, 100° gives 1, and 330°
                // gives (375 / 90) % 4 = 0. RotationAngle must list its quarter turns in order,
                // starting at 0.
                orientation = RotationAngle.values()[((degrees + 45) / 90) % 4];
            }
        };
        // Without an orientation sensor the listener stays disabled, and the orientation keeps its
        // last value.
        if (listener.canDetectOrientation()) listener.enable();
    }

    public static void stop() {
        if (listener != null) listener.disable();
        listener = null;
    }

    public static RotationAngle getOrientation() {
        return orientation;
    }
}
