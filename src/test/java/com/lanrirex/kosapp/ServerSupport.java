package com.lanrirex.kosapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanrirex.kosapp.app.KTApplication;
import com.lanrirex.kosapp.data.InfoCache;
import com.lanrirex.kosapp.retrofit.RetrofitClientNew;
import com.lanrirex.kosapp.retrofit.RetrofitClientOther;

import java.util.function.BooleanSupplier;

import server.StandInServer;

/** Starts the stand-in server on a free loopback port and points the app's clients at it. */
public final class ServerSupport {

    private ServerSupport() {
    }

    public static StandInServer start() throws Exception {
        StandInServer server = StandInServer.start(0);
        KTApplication.serverUrl = server.url();
        KTApplication.otherServerUrl = server.url();
        RetrofitClientNew.init();
        RetrofitClientOther.init();
        InfoCache.putCookie(null);
        InfoCache.putSession(null);
        return server;
    }

    /** Runs the main looper until the condition holds (answers arrive on the main thread). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
