/*
 * A Robolectric test that the splash screen opens the home screen and finishes itself. It also
 * checks that the home screen builds its grid of nine entries and reports the missing global
 * licence by toast.
 */
package com.aliyun.ai.viapi.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.ai.viapi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void startOpensTheDemoGridAndShowsTheLicenceRefusal() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper three seconds so that the splash screen's delayed start runs.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainHomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class, next).setup().get();
        RecyclerView grid = home.findViewById(R.id.home_tab_rv);
        assertEquals(9, grid.getAdapter().getItemCount());
        // The latest toast must be the missing-global-licence message, shown while the home screen
        // is set up.
        assertEquals("全局License不存在", ShadowToast.getTextOfLatestToast());
    }
}
