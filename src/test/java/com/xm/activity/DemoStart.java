/*
 * Shared helpers that start the demo as a user would: they resolve the launcher activity from the
 * manifest, reset the cloud data, type credentials and follow the intent each screen starts. A
 * test begins with launch, loginScreen or liveView, because only these start the server and reset
 * the data. login and opened then chain the screens, and idle or idleFor drain the main looper so
 * that posted answers arrive.
 */
package com.xm.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.lanrirex.kosapp.R;
import com.lib.SimulatedCloud;
import com.manager.SdkServer;
import com.xm.activity.account.login.view.XMLoginActivity;
import com.xm.activity.main.XMMainActivity;
import com.xm.ui.widget.XMEditText;
import com.xm.ui.widget.XMPwdEditText;

import org.robolectric.Robolectric;

import java.time.Duration;

/** The demo as a user starts it: its launcher entry, a login on the simulated cloud's data. */
final class DemoStart {

    static final String ACCOUNT = "parking", PASSWORD = "Kos2024!";

    /**
     * The login screen, started from the demo's launcher entry of the manifest, on fresh cloud data,
     * with the stand-in server up (a login asks it for the PC-login QR check).
     */
    static XMLoginActivity loginScreen() {
        return launch(XMLoginActivity.class);
    }

    /** The screen of the manifest's launcher entry of that class, on fresh cloud data, the server up. */
    static <T extends Activity> T launch(Class<T> entry) {
        try {
            // The server is started on every launch, and any failure becomes an AssertionError, so
            // the test fails with the cause attached.
            SdkServer.start();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // The reset follows the server start, so every test begins from the same accounts and
        // devices whatever earlier tests changed.
        SimulatedCloud.reset();
        // Only launcher activities of this app's package are queried, and only the one whose class
        // equals the requested class is started; a screen not declared as a launcher entry ends in
        // the AssertionError below.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0)) {
            if (info.activityInfo.name.equals(entry.getName())) {
                Intent start = new Intent(main).setClassName(info.activityInfo.packageName, info.activityInfo.name);
                return Robolectric.buildActivity(entry, start).setup().get();
            }
        }
        throw new AssertionError("no launcher entry for the demo");
    }

    /** Types the account and password, taps login and lets the answers arrive. */
    static void login(Activity screen, String user, String password) {
        ((XMEditText) screen.findViewById(R.id.et_account_username)).setEditText(user);
        ((XMPwdEditText) screen.findViewById(R.id.et_account_pwd)).setEditText(password);
        screen.findViewById(R.id.login_page_btn_login).performClick();
        idle();
    }

    /** The intent of the screen the given one opened last. */
    static Intent opened(Activity screen) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be read
        // once, and it returns null when nothing more was started.
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Logs in from the demo's start and taps the home's row of the device: the live view's intent. */
    static Intent liveView(String devId) {
        XMLoginActivity login = loginScreen();
        login(login, ACCOUNT, PASSWORD);
        XMMainActivity home = Robolectric.buildActivity(XMMainActivity.class, opened(login)).setup().get();
        RecyclerView list = home.findViewById(R.id.rv_dev_list);
        // Rows exist only after measure and layout; every row whose subtitle equals the id is
        // tapped, and if none matches, the returned intent is null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (devId.equals(text(list.getChildAt(i), R.id.tvSubTitle))) {
                list.getChildAt(i).findViewById(R.id.lsi_dev_info).performClick();
            }
        }
        return opened(home);
    }

    static void idle() {
        // Runs the main-looper tasks that are due now without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the looper's clock forward, so tasks delayed by up to that many milliseconds also run.
     */
    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
