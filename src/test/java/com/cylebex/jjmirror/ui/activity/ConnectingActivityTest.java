package com.cylebex.jjmirror.ui.activity;

import static org.junit.Assert.assertTrue;

import com.cylebex.jjmirror.StandIns;
import com.cylebex.jjmirror.netmodel.control.MyBleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.SharePreFactory;

@RunWith(RobolectricTestRunner.class)
public class ConnectingActivityTest {

    @Test
    public void aSavedMirrorIdConnectsAndReportsConnected() {
        StandIns.attachMirror("AA:BB:CC:11:22:66");
        SharePreFactory.connectMirrorId.set("AA:BB:CC:11:22:66");
        ConnectingActivity activity = Robolectric.buildActivity(ConnectingActivity.class).setup().get();
        StandIns.await(activity::isFinishing);

        assertTrue(MyBleManager.INSTANCE.getMBle().isConnected());
    }
}
