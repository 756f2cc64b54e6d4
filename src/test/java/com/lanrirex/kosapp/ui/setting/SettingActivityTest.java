/*
 * Drives the settings screen under Robolectric against a StandInServer that is started and signed
 * in before each test and stopped after it. The tests cover the version check, cache size and
 * clearing, the about page's privacy link, and logout. Each test builds SettingActivity, clicks
 * its views and lets background work finish with settle(). It then reads the outcome from the last
 * toast and the next started Intent through ServerSupport. Confirmation dialogs are answered
 * through confirm().
 */
package com.lanrirex.kosapp.ui.setting;

import static com.lanrirex.kosapp.ServerSupport.call;
import static com.lanrirex.kosapp.ServerSupport.lastToast;
import static com.lanrirex.kosapp.ServerSupport.next;
import static com.lanrirex.kosapp.ServerSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanrirex.kosapp.R;
import com.lanrirex.kosapp.ServerSupport;
import com.lanrirex.kosapp.app.KTApplication;
import com.lanrirex.kosapp.data.AppData;
import com.lanrirex.kosapp.data.InfoCache;
import com.lanrirex.kosapp.ui.login.LoginNewActivity;
import com.lanrirex.kosapp.ui.webview.WebviewActivity;
import com.solnorix.hyena.currency.DoubleClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private StandInServer server;
    /**
     * Values returned by signIn for the test phone number; element 0 is what the logout test
     * stores again as the cookie to probe the server.
     */
    private String[] session;

    @Before
    public void setUp() throws Exception {
        server = ServerSupport.start();
        session = ServerSupport.signIn(server, "13800138000");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Clicks OK on the most recently shown dialog. lastClickTime is zeroed first because
     * DoubleClickListener keeps one static click time, and a click soon after an earlier one could
     * otherwise be ignored.
     */
    private void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        DoubleClickListener.lastClickTime = 0;
        dialog.findViewById(R.id.okButton).performClick();
    }

    @Test
    public void versionUpdateCheckCacheAndAbout() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("V1.0", ((TextView) settings.findViewById(R.id.tvVersionName)).getText().toString());

        // With nothing published, the check toasts that the installed version is the latest and
        // keeps the update badge hidden.
        settings.findViewById(R.id.llUpdate).performClick();
        settle();
        assertEquals(settings.getString(R.string.check_upgrade_none_latest), lastToast());
        assertEquals(View.GONE, settings.findViewById(R.id.imgCanUpdate).getVisibility());
        // Publishing 2.0 on the server makes the next check, started this time from the tag view,
        // show the badge and open UpdateActivity.
        server.app.publish("2.0", 0, Arrays.asList("新功能"));
        settings.findViewById(R.id.tvUpdateTag).performClick();
        settle();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.imgCanUpdate).getVisibility());
        assertEquals(UpdateActivity.class.getName(), next(settings).getComponent().getClassName());

        // A 4096-byte file in the activity's cache directory makes showCacheSize report something
        // other than 0M. Clearing it after the dialog is confirmed brings the label back to 0M,
        // and a second click with nothing cached only toasts norCache.
        File cache = new File(settings.cachePath);
        cache.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(cache, "page.bin"))) {
            out.write(new byte[4096]);
        }
        settings.showCacheSize();
        TextView size = settings.findViewById(R.id.tvCash);
        assertNotEquals("0M", size.getText().toString());
        size.performClick();
        confirm();
        assertEquals(settings.getString(R.string.clearCacheSuccess), lastToast());
        assertEquals("0M", size.getText().toString());
        size.performClick();
        assertEquals(settings.getString(R.string.norCache), lastToast());

        // The about screen is built from the Intent that the settings screen started. Its
        // privacy-policy view must open WebviewActivity with KTApplication.privacyAgreementUrl as
        // the url extra.
        settings.findViewById(R.id.tvAboutUs).performClick();
        Intent about = next(settings);
        AboutUsActivity aboutUs = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        aboutUs.findViewById(R.id.tvPrivacyPolicy).performClick();
        Intent browser = next(aboutUs);
        assertEquals(WebviewActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(KTApplication.privacyAgreementUrl, browser.getStringExtra("url"));
    }

    @Test
    public void logoutEndsTheServerSessionAndReturnsToLogin() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The local login flag clears, login opens and this screen finishes only after the dialog
        // is confirmed and the server call has settled.
        settings.findViewById(R.id.tvLoginOut).performClick();
        confirm();
        settle();
        assertFalse(InfoCache.isLogin());
        assertEquals(LoginNewActivity.class.getName(), next(settings).getComponent().getClassName());
        assertTrue(settings.isFinishing());
        // Restoring the old session cookie and calling the user endpoint returns 401, which shows
        // that logout also ended the session on the server.
        InfoCache.putCookie(session[0]);
        assertEquals(401, call(r -> new AppData().user(r)).code);
    }

    @Test
    public void aLogoutTheServerNoLongerKnowsStillSignsOutHere() throws Exception {
        // Closing the session on the server first means the server no longer knows it. The app
        // must still clear its own login and return to the login screen.
        server.closeSessions("13800138000");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.tvLoginOut).performClick();
        confirm();
        settle();
        assertFalse(InfoCache.isLogin());
        assertEquals(LoginNewActivity.class.getName(), next(settings).getComponent().getClassName());
    }
}
