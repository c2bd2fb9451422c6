package com.cylebex.jjmirror;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cylebex.jjmirror.netmodel.control.MyRetrofit;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.function.BooleanSupplier;

import mirrorstub.MirrorDevice;
import mirrorstub.MirrorServer;
import unnamed.MirrorBleManager;

/** The stand-ins the app talks to under Robolectric, as the tests and the launch harness use them. */
public final class StandIns {
    private static MirrorServer server;

    /** The server stand-in, started once on a free port, with the app's server setting pointed at it. */
    public static synchronized MirrorServer server() {
        if (server == null) {
            server = MirrorServer.start();
        }
        MyRetrofit.INSTANCE.setBaseUrl(server.getBaseUrl());
        return server;
    }

    /**
     * Puts the mirror stand-in within the phone's Bluetooth reach at [address]: Bluetooth on and
     * allowed, and a connection to that address made to the device stand-in, which accepts it.
     */
    public static MirrorDevice attachMirror(String address) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        MirrorDevice device = new MirrorDevice(address);
        shadowOf(adapter.getRemoteDevice(address)).setGattConnectionInterceptor(gatt -> {
            ShadowBluetoothGatt shadow = shadowOf(gatt);
            shadow.addDiscoverableService(device.getService());
            shadow.allowCharacteristicNotification(device.getService().getCharacteristic(MirrorBleManager.Companion.getNOTIFY()));
            shadow.setGattCallback(device.link(gatt, shadow.getGattCallback()));
            new Handler(Looper.getMainLooper()).post(() -> shadow.notifyConnection(address));
        });
        return device;
    }

    /** Runs the main looper until [done] holds: replies arrive from other threads. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
