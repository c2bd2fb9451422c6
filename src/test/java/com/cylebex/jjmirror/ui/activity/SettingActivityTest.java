/*
 * Drives the settings screen through its three actions in one test. It opens MainActivity on the
 * 我的 tab from a view link, taps the gear, and then builds SettingActivity from the intent the gear
 * started. Each later step reads the next started intent, so the steps must stay in this order.
 */
package com.cylebex.jjmirror.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.cylebex.jjmirror.R;
import com.cylebex.jjmirror.StandIns;
import com.cylebex.jjmirror.ui.pager.main.launch.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.UserManager;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void theGearOpensSettingsWhichShowTheVersionOpenTheRemindersAndSignOut() {
        StandIns.signIn();
        Activity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("mirror://param?tab=我的"))).setup().get();
        main.findViewById(R.id.setting).performClick();
        // Under Robolectric the gear only queues an intent, and building an activity from
        // getNextStartedActivity is what actually shows the settings screen.
        Activity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertNotNull(StandIns.find(settings.findViewById(R.id.setting_version), "1.0"));

        // The reminders entry is expected to start NotifyActivity and nothing else before
        // sign-out.
        settings.findViewById(R.id.setting_notify).performClick();
        assertEquals(NotifyActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // After sign-out UserManager must report no login, and the app is sent back to the tab
        // link with refreshMineFragment=true appended.
        settings.findViewById(R.id.tv_logout).performClick();
        assertFalse(UserManager.INSTANCE.isLogin());
        // The tab value is compared in its encoded form as the data string returns it, so this
        // string must match character for character.
        assertEquals("mirror://param?tab=%E6%88%91%E7%9A%84&refreshMineFragment=true", shadowOf(settings).getNextStartedActivity().getDataString());
    }
}
