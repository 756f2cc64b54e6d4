/*
 * Test plumbing shared by the Robolectric tests. start brings up a StandInServer, points both
 * Retrofit clients at it and wipes stored login data, and signIn stores a session that the server
 * knows. call, await and settle pump the main looper until asynchronous answers have arrived,
 * while next and lastToast read what an activity started or showed. Main-looper tasks run only
 * inside await, so callbacks posted by network threads reach a test only while it waits there.
 */
package com.lanrirex.kosapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.lanrirex.kosapp.app.KTApplication;
import com.lanrirex.kosapp.data.InfoCache;
import com.lanrirex.kosapp.retrofit.CallBackAdapter;
import com.lanrirex.kosapp.retrofit.RetrofitClientNew;
import com.lanrirex.kosapp.retrofit.RetrofitClientOther;

import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;
import java.util.function.Function;

import okhttp3.OkHttpClient;
import server.StandInServer;

/**
 * Starts the stand-in server on a free loopback port, points the app at it with fresh stored
 * state, and follows screens.
 */
public final class ServerSupport {

    private ServerSupport() {
    }

    public static StandInServer start() throws Exception {
        // Port 0 asks the system for any free port.
        StandInServer server = StandInServer.start(0);
        // Both base URLs point here before the clients are initialised again.
        KTApplication.serverUrl = server.url();
        KTApplication.otherServerUrl = server.url();
        RetrofitClientNew.init();
        RetrofitClientOther.init();
        // Clears all stored preferences, then empties each cached value, so every test starts
        // signed out with no phone, code, lot or user.
        SPUtils.getInstance().clear();
        InfoCache.putCookie(null);
        InfoCache.putSession(null);
        InfoCache.putPhone(null);
        InfoCache.putCode(null);
        InfoCache.putLotId(null);
        InfoCache.putUserId(null);
        return server;
    }

    /** Opens a session for the phone on the server and keeps it as the app does after a login. */
    public static String[] signIn(StandInServer server, String phone) {
        // Index 0 is stored as the cookie and index 1 as the session.
        String[] session = server.openSession(phone);
        InfoCache.putCookie(session[0]);
        InfoCache.putSession(session[1]);
        return session;
    }

    /** Runs the main looper until the condition holds (answers arrive on the main thread). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // The ten-second limit turns a condition that never holds into an AssertionError instead
        // of a hang.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // The short sleep gives network threads time to work; idle then runs whatever they
            // posted to the main thread.
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** What one request ended with. */
    public static class Result extends CallBackAdapter<String> {
        /**
         * On success, data holds the body, ok is true, code stays 0 and msg stays null; on
         * failure, ok stays false.
         */
        public String data;
        public boolean ok;
        public int code;
        public String msg;
        /**
         * Only onCompleted sets done, and call waits on it; ok alone could not mark a failure as
         * finished.
         */
        boolean done;

        @Override public void onSuccess(String d) { data = d; ok = true; }
        @Override public void onFailure(int c, String m) { code = c; msg = m; }
        @Override public void onCompleted() { done = true; }
    }

    /** Runs one AppData request to its end. */
    public static Result call(Function<Result, ?> request) throws InterruptedException {
        Result r = new Result();
        // The request's return value is ignored; the answer arrives only through the callbacks.
        request.apply(r);
        await(() -> r.done);
        return r;
    }

    /**
     * Waits until no request of either client is running and their answers were handled, also the
     * answers of requests that an answer started.
     */
    public static void settle() throws InterruptedException {
        // Each Retrofit instance's callFactory is cast to OkHttpClient to reach its dispatcher.
        OkHttpClient a = (OkHttpClient) RetrofitClientNew.retrofit.callFactory();
        OkHttpClient b = (OkHttpClient) RetrofitClientOther.retrofit.callFactory();
        // a call posts its answer before it stops counting as running, and answers run only in await's idle
        await(() -> a.dispatcher().runningCallsCount() + b.dispatcher().runningCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** The next screen the activity opened (null when none), permission requests skipped. */
    public static Intent next(Activity activity) {
        // Loops past permission requests; null means the activity has started nothing more.
        Intent i;
        do {
            i = shadowOf(activity).getNextStartedActivity();
        } while (i != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction()));
        return i;
    }

    /** Text of the latest toast, also when it shows a custom view. */
    public static String lastToast() {
        Toast t = ShadowToast.getLatestToast();
        // null when no toast has been shown at all.
        if (t == null) return null;
        String text = ShadowToast.getTextOfLatestToast();
        // A toast built from a custom view has no text of its own, so its view tree is searched
        // instead.
        return text != null ? text : textIn(t.getView());
    }

    private static String textIn(View v) {
        // The first TextView found depth-first wins, even when its text is empty.
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String s = textIn(((ViewGroup) v).getChildAt(i));
                if (s != null) return s;
            }
        }
        return null;
    }
}
