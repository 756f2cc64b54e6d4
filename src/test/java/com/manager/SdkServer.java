package com.manager;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lib.FunSDK;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import server.StandInServer;

/**
 * One stand-in server on a free loopback port for the SDK layer's tests; the SDK's server
 * settings are pointed at it (their URLs are read once per run).
 */
public final class SdkServer {
    private static StandInServer server;

    private SdkServer() {
    }

    public static synchronized StandInServer start() throws Exception {
        FunSDK.Init(RuntimeEnvironment.getApplication());
        if (server == null) {
            // on the port of the settings when it is free, so URLs read before this still reach it
            java.net.URI setting = java.net.URI.create(RuntimeEnvironment.getApplication()
                    .getString(com.lanrirex.kosapp.R.string.sdk_pairing_server_url));
            try {
                server = StandInServer.start(setting.getPort());
            } catch (java.net.BindException e) {
                server = StandInServer.start(0);
            }
        }
        XMFunSDKManager.getInstance().setServerBase(server.url());
        return server;
    }

    /** Runs the main looper until the condition holds (answers arrive on the main thread). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
