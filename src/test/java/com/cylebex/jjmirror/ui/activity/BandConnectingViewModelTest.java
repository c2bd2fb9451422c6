package com.cylebex.jjmirror.ui.activity;

import static org.junit.Assert.assertEquals;

import com.cylebex.jjmirror.StandIns;
import com.cylebex.jjmirror.netmodel.control.MyBleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mirrorstub.MirrorDevice;

@RunWith(RobolectricTestRunner.class)
public class BandConnectingViewModelTest {

    @Test
    public void theBandStatusTheMirrorReportsReachesTheViewModel() {
        MirrorDevice mirror = StandIns.attachMirror("AA:BB:CC:11:22:44");
        MyBleManager.INSTANCE.getMBle().connect("AA:BB:CC:11:22:44");
        StandIns.await(MyBleManager.INSTANCE.getMBle()::isConnected);

        BandConnectingViewModel viewModel = new BandConnectingViewModel();
        viewModel.registerStatusListener();
        viewModel.connectBand("d436390a1b3d");
        StandIns.await(() -> viewModel.getConnectLiveData().getValue() != null);

        assertEquals("D4:36:39:0A:1B:3D", mirror.getBoundBand());
        assertEquals(Boolean.TRUE, viewModel.getConnectLiveData().getValue());
    }
}
