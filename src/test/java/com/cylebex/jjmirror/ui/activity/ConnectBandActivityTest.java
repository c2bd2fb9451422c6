/*
 * Checks band pairing. With a mirror attached and connected over BLE, ConnectBandActivity lists
 * the two band addresses the mirror reports. Clicking the second starts BandConnectingActivity,
 * which shows success once the mirror has bound that band. The same intent with band_mac swapped
 * for an address the mirror does not report must end on the error view.
 */
package com.cylebex.jjmirror.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cylebex.jjmirror.R;
import com.cylebex.jjmirror.StandIns;
import com.cylebex.jjmirror.netmodel.control.MyBleManager;
import com.cylebex.jjmirror.ui.adapter.BandListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import mirrorstub.MirrorDevice;

@RunWith(RobolectricTestRunner.class)
public class ConnectBandActivityTest {

    @Test
    public void listsTheMirrorsBandsAndConnectingOneReachesSuccess() {
        MirrorDevice mirror = StandIns.attachMirror("AA:BB:CC:11:22:88");
        MyBleManager.INSTANCE.getMBle().connect("AA:BB:CC:11:22:88");
        // The band list comes from the connected mirror, so the activity is built only after the
        // link is up.
        StandIns.await(MyBleManager.INSTANCE.getMBle()::isConnected);
        ConnectBandActivity bands = Robolectric.buildActivity(ConnectBandActivity.class).setup().get();
        RecyclerView list = bands.findViewById(R.id.list);
        StandIns.await(() -> list.getChildCount() == 2);
        // The adapter's data holds the MAC strings in the order they are shown.
        assertEquals(List.of("D4:36:39:0A:1B:2C", "D4:36:39:0A:1B:3D"), ((BandListAdapter) list.getAdapter()).getData());

        // Row 1 is the second address, D4:36:39:0A:1B:3D, which the bound-band check below
        // expects.
        list.getChildAt(1).performClick();
        Intent next = shadowOf(bands).getNextStartedActivity();
        BandConnectingActivity connecting = Robolectric.buildActivity(BandConnectingActivity.class, next).setup().get();
        StandIns.await(() -> connecting.findViewById(R.id.cl_success).getVisibility() == View.VISIBLE);
        assertEquals("D4:36:39:0A:1B:3D", mirror.getBoundBand());

        // A band the mirror does not see is not connected.
        Intent unseen = new Intent(next).putExtra("band_mac", "11:22:33:44:55:66");
        // Copying next keeps all its other extras and replaces only band_mac.
        BandConnectingActivity failing = Robolectric.buildActivity(BandConnectingActivity.class, unseen).setup().get();
        StandIns.await(() -> failing.findViewById(R.id.error_linear).getVisibility() == View.VISIBLE);
        // A visible error view is not enough; the success panel must also stay hidden.
        assertEquals(View.GONE, failing.findViewById(R.id.cl_success).getVisibility());
    }
}
