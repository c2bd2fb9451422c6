package com.cylebex.jjmirror;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cylebex.jjmirror.netmodel.control.MyRetrofit;
import com.cylebex.jjmirror.netmodel.responses.BaseResponse;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import mirrorstub.MirrorDevice;
import mirrorstub.MirrorServer;
import unnamed.MirrorBleManager;
import retrofit2.Call;
import unnamed.UserManager;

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

    /** Signs in afresh through the sign-in stand-in: the server makes this phone's member a new token. */
    public static void signIn() {
        server();
        // Logging out first makes login fetch a new token even when a member is already signed in.
        UserManager.INSTANCE.logout();
        UserManager.INSTANCE.login(RuntimeEnvironment.getApplication());
        await(UserManager.INSTANCE::isLogin);
    }

    /**
     * Puts the mirror stand-in within the phone's Bluetooth reach at [address]: Bluetooth on and
     * allowed, and a connection to that address made to the device stand-in, which accepts it and
     * reports finished trainings to the server stand-in.
     */
    public static MirrorDevice attachMirror(String address) {
        Context app = RuntimeEnvironment.getApplication();
        // The permission is granted on the Application, so every component of the app has it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        MirrorDevice device = new MirrorDevice(address);
        device.setServer(server().getBaseUrl());
        // This runs for each gatt connection to this address. It gives the gatt the device's
        // service and lets the notify characteristic notify.
        shadowOf(adapter.getRemoteDevice(address)).setGattConnectionInterceptor(gatt -> {
            ShadowBluetoothGatt shadow = shadowOf(gatt);
            shadow.addDiscoverableService(device.getService());
            shadow.allowCharacteristicNotification(device.getService().getCharacteristic(MirrorBleManager.Companion.getNOTIFY()));
            // The callback returned by link takes the place of the app's own on this gatt.
            shadow.setGattCallback(device.link(gatt, shadow.getGattCallback()));
            // The connection is reported on a later main-looper turn, not inside the connect call,
            // so the app holds its gatt before the callback arrives.
            new Handler(Looper.getMainLooper()).post(() -> shadow.notifyConnection(address));
        });
        return device;
    }

    /** Asks the server stand-in directly, as a check of what the app left there. */
    public static <T> T ask(Call<BaseResponse<T>> call) {
        try {
            // The call runs on the calling thread. A network failure fails the test as an
            // AssertionError.
            return call.execute().body().getData();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The text of the toast shown last, whichever way it was made. */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        // A toast without a view yields its text from the shadow. One with a view is read from its
        // android.R.id.message text view.
        if (toast.getView() == null) return ShadowToast.getTextOfLatestToast();
        TextView text = toast.getView().findViewById(android.R.id.message);
        return text.getText().toString();
    }

    /** The first shown text view under [root] that reads [text], or null. */
    public static TextView find(View root, String text) {
        // Hidden views and everything under them never match.
        if (root.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares the characters of any CharSequence, so styled text matches its
        // plain string.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (!(root instanceof ViewGroup)) return null;
        // The search is depth-first in child order, so the first match wins.
        for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Runs the main looper a while longer, so replies still on their way land in this test and not the next. */
    public static void settle() {
        // This waits half a second by the wall clock while the main looper keeps running.
        long end = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > end);
    }

    /** Runs the main looper until [done] holds: replies arrive from other threads. */
    public static void await(BooleanSupplier done) {
        // After ten seconds of wall-clock time, the test fails with "timed out".
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // idle runs only what is due now. Replies posted from other threads are picked up on a
            // later pass, and the 5 ms sleep keeps the loop from spinning.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle after the condition holds, so work posted with the change that made it
        // hold also runs.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
