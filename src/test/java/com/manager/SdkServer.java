/*
 * Shares one StandInServer across the test run and aims the SDK's requests at it. start
 * initialises FunSDK, starts the server once, and sets XMFunSDKManager's server base to the
 * server's URL. release sets the base back to null. await alternates short sleeps with main-looper
 * idling until the caller's condition holds.
 */
package com.manager;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lib.FunSDK;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import server.StandInServer;

/**
 * One stand-in server on a free loopback port for the SDK layer's tests; while a test runs the
 * SDK's server settings are pointed at it (the pairing and firmware URLs are read once per run).
 */
public final class SdkServer {
    /**
     * Static so every test in the JVM reuses the same server.
     */
    private static StandInServer server;

    private SdkServer() {
    }

    /**
     * Synchronized so two callers cannot both see null and start two servers.
     */
    public static synchronized StandInServer start() throws Exception {
        FunSDK.Init(RuntimeEnvironment.getApplication());
        if (server == null) {
            // Port 0 lets the system choose a free port; url() carries the real one.
            server = StandInServer.start(0);
        }
        // Set on every call, even when the server is already running, because release clears it
        // after each test.
        XMFunSDKManager.getInstance().setServerBase(server.url());
        return server;
    }

    /** The SDK's servers back to their settings (the server stays up for the run). */
    public static void release() {
        XMFunSDKManager.getInstance().setServerBase(null);
    }

    /** Runs the main looper until the condition holds (answers arrive on the main thread). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // The sleep gives other threads time to work; idle then runs the tasks queued on the
            // main looper, where the awaited state changes.
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
