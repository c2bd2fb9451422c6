/*
 * Tests the 我的 tab of MainActivity in two states. The first opens it signed out, taps the login
 * holder and waits until the member's totals and VIP text load. The second signs in with no stored
 * mirror and binds one by feeding a scan result to ConnectingActivity. It then checks the row and
 * the stored server device id after MainActivity pauses and resumes. SharePreFactory values are
 * set before the activity is built, so the activity starts from them.
 */
package com.cylebex.jjmirror.ui.pager.main.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.cylebex.jjmirror.R;
import com.cylebex.jjmirror.StandIns;
import com.cylebex.jjmirror.ui.activity.ConnectingActivity;
import com.cylebex.jjmirror.ui.pager.main.launch.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.SharePreFactory;
import unnamed.UserManager;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /**
     * Casts without a check, so the id must name a TextView in the activity's current layout.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void signedOutItOffersTheLoginAndSigningInShowsTheMemberTotalsAndVipState() {
        StandIns.server();
        UserManager.INSTANCE.logout();
        SharePreFactory.connectMirrorId.set("AA:BB:CC:11:22:55");
        Activity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("mirror://param?tab=我的"))).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.mine_info_name).getVisibility());

        // After this tap the screen is expected to be signed in. The wait covers both the VIP text
        // and a non-zero count, because they load separately.
        activity.findViewById(R.id.holder_one).performClick();
        StandIns.await(() -> text(activity, R.id.vip_tip_info).length() > 0 && !text(activity, R.id.mine_count_value).equals("0"));

        assertEquals(View.GONE, activity.findViewById(R.id.login).getVisibility());
        assertEquals(UserManager.INSTANCE.getMemberInfo().getNickName(), text(activity, R.id.mine_info_name));
        // The totals come from the seed data: 80 for duration, 524 for calories and 3 for count.
        assertEquals("80", text(activity, R.id.mine_duration_value));
        assertEquals("524", text(activity, R.id.mine_cal_value));
        assertEquals("3", text(activity, R.id.mine_count_value));
        assertEquals("您的M+会员已到期", text(activity, R.id.vip_tip_info));
    }

    @Test
    public void aMirrorBoundByItsCodeShowsOnComingBack() {
        StandIns.signIn();
        // Clearing the stored id gives the row its unbound text, which is checked below.
        SharePreFactory.connectMirrorId.set("");
        // The address attached here is the same one the scanned code names below.
        StandIns.attachMirror("AA:BB:CC:11:22:44");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("mirror://param?tab=我的"))).setup();
        View mirrorRow = main.get().findViewById(R.id.mirror_tv);
        assertNotNull(StandIns.find(mirrorRow, "扫一扫绑定设备"));

        mirrorRow.performClick();
        ConnectingActivity connecting = Robolectric.buildActivity(ConnectingActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
        // ConnectingActivity starts the scanner for a result as soon as it is set up, and the
        // reply reuses that intent so Robolectric matches it to the launcher.
        Intent scan = shadowOf(connecting).getNextStartedActivityForResult().intent;
        shadowOf(connecting).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "https://mirror.example/app?device_id=AA:BB:CC:11:22:44"));
        // The connecting screen finishing is the sign that binding is done and the flow returns.
        StandIns.await(connecting::isFinishing);
        // Pausing and resuming stands for coming back to the tab, and the row is expected to
        // refresh on resume.
        main.pause().resume();

        StandIns.await(() -> main.get().findViewById(R.id.vip_pay_linear).getVisibility() == View.VISIBLE);
        assertNotNull(StandIns.find(mirrorRow, "mirror智能健身镜"));
        // The stored server device id is expected to be sd- followed by the scanned address.
        assertEquals("sd-AA:BB:CC:11:22:44", SharePreFactory.serverDeviceId.get());
    }
}
