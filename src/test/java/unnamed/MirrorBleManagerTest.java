/*
 * Connects MyBleManager's MirrorBleManager to a MirrorDevice attached through StandIns, then sends
 * a wifi configuration order and a band-list request. It checks both directions: the device must
 * receive the wifi order as a key:value string and take its wifi name. The band-list reply must
 * reach a Dispatcher order listener as one map entry.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cylebex.jjmirror.StandIns;
import com.cylebex.jjmirror.netmodel.control.MyBleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import mirrorstub.MirrorDevice;

@RunWith(RobolectricTestRunner.class)
public class MirrorBleManagerTest {

    @Test
    public void ordersReachTheMirrorAndItsRepliesComeBackWholeToTheListeners() {
        MirrorDevice mirror = StandIns.attachMirror("AA:BB:CC:11:22:33");
        MirrorBleManager ble = MyBleManager.INSTANCE.getMBle();
        List<Map<String, String>> replies = new ArrayList<>();
        // The listener sees every order, but only orders starting with m_BandList are kept.
        Dispatcher.instance.addOrderListener((order, map) -> {
            if (order.startsWith("m_BandList")) replies.add(map);
            return Unit.INSTANCE;
        });

        // The address is given in lowercase without colons, while the device was attached with
        // colons, and the connection is still expected to come up.
        ble.connect("aabbcc112233");
        StandIns.await(ble::isConnected);
        ble.sendOrder(MirrorCommands.INSTANCE.wifiConfigCommand("MyHomeWifi", "pass1234", "0"));
        ble.sendOrder(MirrorCommands.WIFI_GET_BAND_LIST);
        // Waits only for the reply to the second order; the wifi order's effect is checked on the
        // device afterwards.
        StandIns.await(() -> !replies.isEmpty());

        assertTrue(mirror.getOrders().contains("mirrorJWifiSsid:MyHomeWifi,mirrorJWifiPassword:pass1234,isFactoryTest:0"));
        assertEquals("MyHomeWifi", mirror.getWifiName());
        // The value holds two addresses joined by $&&, so the reply reached the listener whole
        // rather than split.
        assertEquals("D4:36:39:0A:1B:2C$&&D4:36:39:0A:1B:3D", replies.get(0).get("m_BandList"));
    }
}
