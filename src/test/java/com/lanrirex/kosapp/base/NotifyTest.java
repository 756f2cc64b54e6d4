/*
 * Checks the prompt shown when notifications are off. The first login screen opens
 * NotificationOpenActivity, whose button leads to the app's notification settings, and a second
 * login screen soon after opens nothing. After sign-in, the user request reports a
 * Notification_OFF event to the server only once. Notifications are switched off in the shadow
 * manager before each test.
 */
package com.lanrirex.kosapp.base;

import static com.lanrirex.kosapp.ServerSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.lanrirex.kosapp.ServerSupport;
import com.lanrirex.kosapp.data.InfoCache;
import com.lanrirex.kosapp.ui.login.LoginNewActivity;
import com.lanrirex.kosapp.ui.notice.NotificationOpenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NotifyTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = ServerSupport.start();
        // Stored before any screen is built, so the login screen starts with it already set.
        InfoCache.putIsFirstOpen(false);
        shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void notificationsOffArePromptedOnceInTheIntervalAndReportedOnceADay() throws Exception {
        // Building and setting up the login screen is enough to start the prompt.
        LoginNewActivity first = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        Intent prompt = ServerSupport.next(first);
        assertEquals(NotificationOpenActivity.class.getName(), prompt.getComponent().getClassName());
        NotificationOpenActivity open = Robolectric.buildActivity(NotificationOpenActivity.class, prompt).setup().get();
        open.findViewById(com.lanrirex.kosapp.R.id.btnOpen).performClick();
        // btnOpen starts the system screen for this app's notification settings.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, ServerSupport.next(open).getAction());

        LoginNewActivity again = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        // A second login screen within the interval starts no prompt.
        assertNull(ServerSupport.next(again));

        ServerSupport.signIn(server, "13800138000");
        // user() is called directly; its answer, and the event report it triggers, arrive through
        // the server.
        again.user();
        settle();
        settle();
        // U0001 is the user id the server returns for this session, stored when the user answer is
        // handled.
        assertEquals("U0001", InfoCache.getUserId());
        assertEquals(1, server.app.events.size());
        // The single recorded event carries its id and the lot of the signed-in user.
        Map<String, String> event = server.app.events.get(0);
        assertEquals("Notification_OFF", event.get("eventId"));
        assertEquals("L0001", event.get("lotId"));
        again.user();
        settle();
        settle();
        // A second user answer on the same day adds no event.
        assertEquals(1, server.app.events.size());
    }
}
