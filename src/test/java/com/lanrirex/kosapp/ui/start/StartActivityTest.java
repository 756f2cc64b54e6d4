/*
 * Tests the splash screen's first-run and later-run paths against a StandInServer. On a first run
 * the splash opens PrivacyNoticeActivity and waits for its result. Declining finishes the splash
 * without storing consent. Agreeing stores consent, registers push so a device token is saved,
 * sends the launch Intent's lot id to the server and, after the 1500 ms delay, opens the guide.
 * Later runs go to login or to the main screen depending on the stored cookie, and a splash
 * destroyed before the delay opens nothing.
 */
package com.lanrirex.kosapp.ui.start;

import static com.lanrirex.kosapp.ServerSupport.lastToast;
import static com.lanrirex.kosapp.ServerSupport.next;
import static com.lanrirex.kosapp.ServerSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.lanrirex.kosapp.R;
import com.lanrirex.kosapp.ServerSupport;
import com.lanrirex.kosapp.data.InfoCache;
import com.lanrirex.kosapp.ui.MainActivity;
import com.lanrirex.kosapp.ui.login.LoginNewActivity;
import com.lanrirex.kosapp.ui.notice.PrivacyNoticeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = ServerSupport.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Launches the splash with lot id L0002 under the extra key given by the lot_id string
     * resource.
     */
    private StartActivity start() {
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), StartActivity.class)
                .putExtra(RuntimeEnvironment.getApplication().getString(R.string.lot_id), "L0002");
        return Robolectric.buildActivity(StartActivity.class, launch).setup().get();
    }

    /** Answers the privacy notice the splash opened with the given button. */
    private void answerPrivacy(StartActivity splash, int button) {
        // The privacy screen is built from the Intent the splash started. Its result code is then
        // passed back to the splash by hand through receiveResult, as if it had returned from an
        // activity started for a result.
        Intent notice = next(splash);
        assertEquals(PrivacyNoticeActivity.class.getName(), notice.getComponent().getClassName());
        PrivacyNoticeActivity privacy = Robolectric.buildActivity(PrivacyNoticeActivity.class, notice).setup().get();
        privacy.findViewById(button).performClick();
        assertTrue(privacy.isFinishing());
        shadowOf(splash).receiveResult(notice, shadowOf(privacy).getResultCode(), null);
    }

    /**
     * Advances the main looper by 1500 ms, past the splash delay, and then returns the class of
     * the screen the splash opened as it finished.
     */
    private String afterSplash(StartActivity splash) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(splash.isFinishing());
        return next(splash).getComponent().getClassName();
    }

    @Test
    public void firstRunAsksForPrivacyConsentThenStartsPushSendsTheLotAndShowsTheGuide() throws Exception {
        StartActivity declined = start();
        answerPrivacy(declined, R.id.btnDisagree);
        assertTrue(declined.isFinishing());
        assertFalse(InfoCache.getShowPrivacy());

        StartActivity splash = start();
        answerPrivacy(splash, R.id.btnAgree);
        assertTrue(InfoCache.getShowPrivacy());
        settle();
        // Settling after agreement lets push registration save a non-empty device token under the
        // push_device_token key.
        assertFalse(SPUtils.getInstance().getString(splash.getString(R.string.push_device_token)).isEmpty());
        // The server received L0002 from the launch Intent, and the app toasted the server's
        // success text.
        assertEquals("L0002", server.app.lotCache.get(""));
        assertEquals("通知车场更新成功", lastToast());
        assertEquals(GuideActivity.class.getName(), afterSplash(splash));
    }

    @Test
    public void laterRunsGoToLoginWithoutATokenAndToMainWithOneAndASplashLeftEarlyOpensNothing() throws Exception {
        InfoCache.putShowPrivacy(true);
        InfoCache.putIsShowGuide(false);
        // This splash is paused, stopped and destroyed before its delay runs out, so idling past
        // the delay must open nothing.
        StartActivity left = Robolectric.buildActivity(StartActivity.class).setup().pause().stop().destroy().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(next(left));
        // Consent is already given and the guide is turned off, so no cookie leads to login and a
        // stored cookie leads to the main screen.
        assertEquals(LoginNewActivity.class.getName(), afterSplash(start()));
        InfoCache.putCookie("token");
        assertEquals(MainActivity.class.getName(), afterSplash(start()));
    }
}
