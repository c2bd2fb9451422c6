package com.cylebex.jjmirror;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aliyun.ai.viapi.activty.MainHomeActivity;
import com.aliyun.ai.viapi.activty.SplashActivity;
import com.cylebex.jjmirror.ui.pager.main.launch.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of starting the app (README, "Start"): it starts the server stand-in and puts the
 * mirror stand-in within Bluetooth reach, Robolectric creates the Application and the launcher
 * activity as a phone would, then this prints what the screen shows. With -Dlaunch=vision it starts
 * the vision module's own launcher entry instead: its splash, then the home it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchHarness {
    /** The Bluetooth address of the mirror stand-in: its id in a mirror QR code ("device_id="). */
    static final String MIRROR = "AA:BB:CC:11:22:33";

    @Test
    public void launch() {
        if ("vision".equals(System.getProperty("launch"))) {
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Three seconds of main-looper time let work the splash posted run. The next started
            // activity is null if the splash opened nothing by then.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            Intent home = shadowOf(splash).getNextStartedActivity();
            // The home is built from the intent the splash started, so its extras reach it.
            print(Robolectric.buildActivity(MainHomeActivity.class, home).setup().get());
            return;
        }
        StandIns.server();
        StandIns.attachMirror(MIRROR);
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView welcome = activity.findViewById(R.id.tv_welcome);
        // The welcome text fills in only after replies from other threads arrive; printed earlier,
        // it would be empty. Await fails after ten seconds.
        StandIns.await(() -> welcome.length() > 0);
        print(activity);
    }

    static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getName());
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), 0);
        if (ShadowToast.getLatestToast() != null) System.out.println("Toast \"" + ShadowToast.getTextOfLatestToast() + '"');
    }

    private static void print(View view, int depth) {
        // A view that is not VISIBLE is left out with its whole subtree, INVISIBLE and GONE alike.
        if (view.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder("  ".repeat(depth)).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // An id with no resource entry throws NotFoundException; the line is then printed
                // without an id.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException ignored) {
            }
        }
        // An empty text is not quoted, so a blank TextView prints like any other view.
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
