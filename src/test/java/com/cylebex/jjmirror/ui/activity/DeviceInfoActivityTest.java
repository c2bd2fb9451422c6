/*
 * Opens DeviceInfoActivity with a mirror connected over BLE. It checks that the version and Wi-Fi
 * rows fill with what the mirror reports, and that the MAC row shows the address that was
 * connected to.
 */
package com.cylebex.jjmirror.ui.activity;

import static org.junit.Assert.assertEquals;

import com.cylebex.jjmirror.R;
import com.cylebex.jjmirror.StandIns;
import com.cylebex.jjmirror.netmodel.control.MyBleManager;
import com.cylebex.jjmirror.widget.BaseParamView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoActivityTest {

    @Test
    public void showsTheVersionAndWifiTheMirrorReports() {
        StandIns.attachMirror("AA:BB:CC:11:22:77");
        MyBleManager.INSTANCE.getMBle().connect("AA:BB:CC:11:22:77");
        StandIns.await(MyBleManager.INSTANCE.getMBle()::isConnected);
        DeviceInfoActivity activity = Robolectric.buildActivity(DeviceInfoActivity.class).setup().get();
        BaseParamView version = activity.findViewById(R.id.device_version);
        BaseParamView wifi = activity.findViewById(R.id.device_wifi);
        // Version and Wi-Fi are waited on in one condition. The MAC row is read only after both
        // have filled.
        StandIns.await(() -> "1.2.0".equals(version.getValue()) && "Home-WiFi".equals(wifi.getValue()));

        // The MAC shown must be the same address that was passed to attachMirror and connect.
        assertEquals("AA:BB:CC:11:22:77", ((BaseParamView) activity.findViewById(R.id.device_mac_id)).getValue());
    }
}
