package com.cylebex.jjmirror;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cylebex.jjmirror.netmodel.control.MyRetrofit;

import java.util.function.BooleanSupplier;

import mirrorstub.MirrorServer;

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
