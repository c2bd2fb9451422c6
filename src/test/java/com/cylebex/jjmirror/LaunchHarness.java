package com.cylebex.jjmirror;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylebex.jjmirror.ui.pager.main.launch.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's part of starting the app (README, "Start"): it starts the server stand-in and puts the
 * mirror stand-in within Bluetooth reach, Robolectric creates the Application and the launcher
 * activity as a phone would, then this prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchHarness {
    /** The Bluetooth address of the mirror stand-in: its id in a mirror QR code ("device_id="). */
    static final String MIRROR = "AA:BB:CC:11:22:33";

    @Test
    public void launch() {
        StandIns.server();
        StandIns.attachMirror(MIRROR);
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView welcome = activity.findViewById(R.id.tv_welcome);
        StandIns.await(() -> welcome.length() > 0);
        print(activity);
    }

    static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getName());
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), 0);
    }

    private static void print(View view, int depth) {
        if (view.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder("  ".repeat(depth)).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException ignored) {
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), depth + 1);
        }
    }
}
