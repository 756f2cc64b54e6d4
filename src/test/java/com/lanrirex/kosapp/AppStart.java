/*
 * Walks through the app one screen at a time inside a single Robolectric test. After each step it
 * lets network answers and main-looper work finish, then prints the current activity and its
 * visible text. Next it follows the activity that screen started, or returns a finished activity's
 * result to the activity that asked for it, or taps a configured view. The walk stops after 20
 * steps, or when there is no screen or nothing to tap. Activities started for a result are kept as
 * a stack in two parallel lists.
 */
package com.lanrirex.kosapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrirex.kosapp.app.KTApplication;
import com.lanrirex.kosapp.retrofit.RetrofitClientNew;
import com.lanrirex.kosapp.retrofit.RetrofitClientOther;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

/**
 * Starts the app as Android would (README "Start"): the stand-in server on the port of the
 * server_url setting, then the launcher activity (or the launcher entry named in -Dapp.entry,
 * e.g. a demo's login screen); follows every screen it opens, printing its class
 * and visible text. Where a screen waits for the user, taps the first view named in -Dapp.tap
 * (default: agree to the privacy notice, skip the guide). Not part of the test run: started with
 * mvn -o test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The server listens on the port already in serverUrl, so the app's configured address
        // reaches it.
        StandInServer server = StandInServer.start(URI.create(KTApplication.serverUrl).getPort());
        RetrofitClientNew.init();
        RetrofitClientOther.init();
        // Comma-separated view id names, tried in order; each name is trimmed at lookup, so spaces
        // after commas are allowed.
        List<String> taps = List.of(System.getProperty("app.tap", "btnAgree,tvJump").split(","));

        String entry = System.getProperty("app.entry");
        // Without app.entry, the package's launcher intent is used; with it, a main launcher
        // intent naming that class is built.
        Intent launch = entry == null ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, entry);
        Activity screen = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // callers and calls stay in step: index i holds an activity and the intent it started for
        // a result.
        List<Activity> callers = new ArrayList<>();
        List<Intent> calls = new ArrayList<>();
        for (int step = 0; step < 20 && screen != null; step++) {
            // Settling both before and after the two-second idle catches requests that delayed
            // main-looper work starts.
            ServerSupport.settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            ServerSupport.settle();
            System.out.println("== " + screen.getClass().getName() + (screen.isFinishing() ? " (closed)" : ""));
            System.out.println("   " + String.join(" | ", texts(screen.getWindow().getDecorView(), new ArrayList<>())));
            ShadowActivity shadow = shadowOf(screen);
            ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
            // Runtime permission requests are started as activities with this action; skipping
            // them keeps the walk off the permission screen.
            while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.intent.getAction())) {
                next = shadow.getNextStartedActivityForResult();
            }
            if (next != null && next.intent.getComponent() != null) {
                // As in Android, a negative request code means no result is expected, so only
                // non-negative codes push the caller.
                if (next.requestCode >= 0) {
                    callers.add(screen);
                    calls.add(next.intent);
                }
                // The new screen is built from the class named in the intent and fully set up
                // before the next step prints it.
                screen = Robolectric.buildActivity(Class.forName(next.intent.getComponent().getClassName())
                        .asSubclass(Activity.class), next.intent).setup().get();
            } else if (screen.isFinishing() && !callers.isEmpty()) {
                // A finished screen with a waiting caller hands its result code and data back, and
                // the caller becomes the current screen again.
                Activity caller = callers.remove(callers.size() - 1);
                // The popped intent is the one the caller started, so receiveResult matches it to
                // the pending request.
                shadowOf(caller).receiveResult(calls.remove(calls.size() - 1), shadow.getResultCode(), shadow.getResultIntent());
                screen = caller;
            } else if (!tap(screen, taps)) {
                // Nothing left to tap ends the walk.
                screen = null;
            }
        }
        server.stop();
    }

    private static boolean tap(Activity screen, List<String> taps) {
        for (String name : taps) {
            // getIdentifier returns 0 for an unknown name, which is checked before findViewById.
            int id = screen.getResources().getIdentifier(name.trim(), "id", screen.getPackageName());
            View v = id == 0 ? null : screen.findViewById(id);
            if (v != null && v.isShown()) {
                System.out.println("   (tap " + name.trim() + ")");
                // performClick returns false when the view has no click listener, which also ends
                // the walk.
                return v.performClick();
            }
        }
        return false;
    }

    private static List<String> texts(View v, List<String> out) {
        // A hidden view is left out together with its whole subtree.
        if (!v.isShown()) return out;
        // a field's hint while it is empty, a control's description where it shows no text
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : v.getContentDescription();
        if (v instanceof TextView && text.length() == 0) text = ((TextView) v).getHint();
        if (text != null && text.length() > 0) out.add(text.toString());
        if (v instanceof ViewGroup) {
            // Children are visited in order, so the texts are listed depth-first, following the
            // view hierarchy.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }
}
