/*
 * Covers three ways ConnectingActivity can start: with a mirror id already saved in preferences,
 * with an empty saved id that sends it to a scanner, and with Bluetooth switched off. bluetooth
 * sets the state on a Robolectric shadow, so it runs before the activity is built. The help case
 * downloads the page the web view was given and checks its text.
 */
package com.cylebex.jjmirror.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.cylebex.jjmirror.R;
import com.cylebex.jjmirror.StandIns;
import com.cylebex.jjmirror.netmodel.control.MyBleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import unnamed.SharePreFactory;

@RunWith(RobolectricTestRunner.class)
public class ConnectingActivityTest {

    private static void bluetooth(boolean on) {
        Context app = RuntimeEnvironment.getApplication();
        // Sets the enabled flag on the shadow of the adapter taken from the system
        // BluetoothManager, so no radio is involved.
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(on);
    }

    @Test
    public void aSavedMirrorIdConnectsAndReportsConnected() {
        StandIns.attachMirror("AA:BB:CC:11:22:66");
        SharePreFactory.connectMirrorId.set("AA:BB:CC:11:22:66");
        ConnectingActivity activity = Robolectric.buildActivity(ConnectingActivity.class).setup().get();
        // Success is judged first by the screen finishing itself and then by the BLE link
        // reporting connected.
        StandIns.await(activity::isFinishing);

        assertTrue(MyBleManager.INSTANCE.getMBle().isConnected());
    }

    @Test
    public void aCodeThatIsNoMirrorShowsTheFailure() {
        bluetooth(true);
        // With an empty saved id, the screen asks for a scan, which shows up below as an activity
        // started for a result.
        SharePreFactory.connectMirrorId.set("");
        ConnectingActivity activity = Robolectric.buildActivity(ConnectingActivity.class).setup().get();
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The scan result is delivered in the SCAN_RESULT extra, and its device_id names no known
        // mirror.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "https://mirror.example/app?device_id=NOT-A-MIRROR"));
        StandIns.await(() -> activity.findViewById(R.id.error_linear).getVisibility() == View.VISIBLE);
        // The failure view must replace the normal view, not appear beside it.
        assertEquals(View.GONE, activity.findViewById(R.id.cl_normal).getVisibility());
    }

    @Test
    public void withBluetoothOffTheSolutionOpensItsHelpPage() throws IOException {
        // The help page is fetched over HTTP below, so the server is started first.
        StandIns.server();
        bluetooth(false);
        ConnectingActivity activity = Robolectric.buildActivity(ConnectingActivity.class).setup().get();
        activity.findViewById(R.id.tv_cus_action).performClick();

        WebViewActivity help = Robolectric.buildActivity(WebViewActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        String url = shadowOf((WebView) help.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The page is decoded as UTF-8 so its Chinese title can be matched. If the check fails,
        // the page text becomes the assertion message.
        String page = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(page, page.contains("连接镜子失败的解决方案"));
    }
}
