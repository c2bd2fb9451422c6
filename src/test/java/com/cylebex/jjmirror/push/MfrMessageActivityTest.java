package com.cylebex.jjmirror.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.cylebex.jjmirror.StandIns;
import com.cylebex.jjmirror.ui.pager.main.launch.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.UserManager;

@RunWith(RobolectricTestRunner.class)
public class MfrMessageActivityTest {

    /** Taps a push that carries [link] (or none) and gives what the app then opens. */
    private static Intent tap(String link) {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MfrMessageActivity.class);
        // With a null link the intent carries no data, which is the case that must open
        // MainActivity.
        if (link != null) push.setData(Uri.parse(link));
        Robolectric.buildActivity(MfrMessageActivity.class, push).setup();
        // The started activity is read from the application's shadow, so it is found whichever
        // context started it.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aTappedPushGoesThroughTheAppsLinkHandling() {
        assertEquals(MainActivity.class.getName(), tap(null).getComponent().getClassName());
        assertEquals("mirror://plan", tap("plan").getDataString());
        Intent web = tap("https://www.example.com/news");
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://www.example.com/news", web.getDataString());

        StandIns.server();
        // Logging out first makes the later login observable as a change in isLogin.
        UserManager.INSTANCE.logout();
        tap("param?tab=我的&needLogin=true");
        // The login reply arrives from another thread, so the main looper runs until isLogin
        // holds.
        StandIns.await(UserManager.INSTANCE::isLogin);
        assertTrue(UserManager.INSTANCE.isLogin());
    }
}
