/*
 * Drives push handling under Robolectric from registration to the screen a tap opens. Registration
 * must store the device token. Each delivered message either shows a notification whose tap intent
 * carries the route from its extras, or is dropped. A second test gives MiPushActivity a JSON
 * body, then checks the screen it starts and the sticky EventBus event it posts. Notifications are
 * told apart by their when stamp, so the clock is moved on before each delivery, and sticky events
 * are cleared after every test.
 */
package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;
import com.lanrirex.kosapp.R;
import com.lanrirex.kosapp.bean.evenbus.UmengPushBean;
import com.lanrirex.kosapp.bean.evenbus.UmengPushWebBean;
import com.lanrirex.kosapp.push.MiPushActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushHelperTest {
    /**
     * The Robolectric application that both tests use for resources and system services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void clearSticky() {
        // The default EventBus lives for the whole process, so sticky events left here would show
        // up in the next test's getStickyEvent calls.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Builds the payload as JSON text; body is inserted raw, and a null extra leaves the extra key
     * out entirely instead of writing null.
     */
    private static UMessage message(String body, String extra) throws Exception {
        return new UMessage(new JSONObject("{\"display_type\":\"notification\",\"body\":" + body
                + (extra == null ? "" : ",\"extra\":" + extra) + "}"));
    }

    private Intent tapIntentOfLastNotification() {
        // Reads every notification posted so far through the shadow NotificationManager.
        List<Notification> all = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        Notification n = all.get(0);
        // The newest notification is chosen by its when time, not its place in the list, which is
        // why each delivery first moves the clock on.
        for (Notification x : all) if (x.when > n.when) n = x;
        // The saved intent of the content PendingIntent is what a tap on the notification would
        // start.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    @Test
    public void registrationStoresTheTokenAndEachMessageShowsANotificationThatOpensWhatItsExtrasSay() throws Exception {
        PushHelper.initPush(app);
        // Registration finishes on the main looper, so the looper must be drained before the
        // stored token is read.
        ShadowLooper.idleMainLooper();
        String token = SPUtils.getInstance().getString(app.getString(R.string.push_device_token));
        assertEquals(PushAgent.getInstance(app).getRegistrationId(), token);

        PushAgent agent = PushAgent.getInstance(app);
        // Moving two seconds ahead gives this notification a later when than any earlier one.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // A go_custom message tagged serviceDynamic should open the main screen, with the tag
        // under the push_type key and lotId copied through.
        agent.deliver(message("{\"title\":\"车场动态\",\"ticker\":\"新消息\",\"after_open\":\"go_custom\"}",
                "{\"msgId\":\"1\",\"tag\":\"serviceDynamic\",\"lotId\":\"L7\"}"));
        Intent tap = tapIntentOfLastNotification();
        assertEquals("com.lanrirex.kosapp.ui.MainActivity", tap.getComponent().getClassName());
        assertEquals("serviceDynamic", tap.getStringExtra(app.getString(R.string.push_type)));
        assertEquals("L7", tap.getStringExtra("lotId"));

        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // A url in the body routes to the web view screen, which receives both the url and the
        // lotId.
        agent.deliver(message("{\"title\":\"通知\",\"after_open\":\"go_app\",\"url\":\"http://127.0.0.1/n.html\"}",
                "{\"msgId\":\"2\",\"lotId\":\"L8\"}"));
        tap = tapIntentOfLastNotification();
        assertEquals("com.lanrirex.kosapp.ui.webview.WebviewActivity", tap.getComponent().getClassName());
        assertEquals("http://127.0.0.1/n.html", tap.getStringExtra("url"));
        assertEquals("L8", tap.getStringExtra("lotId"));

        // neither tag nor url nor extras: the main screen, home
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        agent.deliver(message("{\"title\":\"通知\",\"after_open\":\"go_app\"}", null));
        tap = tapIntentOfLastNotification();
        assertEquals("com.lanrirex.kosapp.ui.MainActivity", tap.getComponent().getClassName());
        assertNull(tap.getStringExtra(app.getString(R.string.push_type)));

        // extras without msgId are not shown
        int shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        agent.deliver(message("{\"title\":\"x\",\"after_open\":\"go_app\"}", "{\"lotId\":\"L9\"}"));
        // Equal counts before and after the delivery prove that nothing new was posted.
        assertEquals(shown, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size());
    }

    @Test
    public void theVendorClickActivityOpensTheMainScreenAndPostsTheRoute() throws Exception {
        // The body extra carries the whole message as one JSON string, with the route split
        // between its body and extra objects.
        Intent click = new Intent(app, MiPushActivity.class).putExtra("body",
                "{\"body\":{\"after_open\":\"go_custom\"},\"extra\":{\"tag\":\"serviceDynamic\",\"lotId\":\"L3\"}}");
        // setup runs create, start and resume, so the click is handled before the assertions run.
        MiPushActivity activity = Robolectric.buildActivity(MiPushActivity.class, click).setup().get();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.lanrirex.kosapp.ui.MainActivity", started.getComponent().getClassName());
        assertEquals("serviceDynamic", started.getStringExtra(app.getString(R.string.push_type)));
        assertEquals("L3", started.getStringExtra("lotId"));
        // Besides starting the screen, the activity leaves a sticky UmengPushBean with the same
        // lotId for later subscribers.
        assertEquals("L3", EventBus.getDefault().getStickyEvent(UmengPushBean.class).lotId);
        // The activity finishes itself once it has routed the click.
        assertTrue(activity.isFinishing());

        click = new Intent(app, MiPushActivity.class).putExtra("body",
                "{\"body\":{\"url\":\"http://127.0.0.1/p.html\"},\"extra\":{\"lotId\":\"L4\"}}");
        activity = Robolectric.buildActivity(MiPushActivity.class, click).setup().get();
        // Only that some screen started is checked here; the url route is verified through the
        // sticky UmengPushWebBean.
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        UmengPushWebBean web = EventBus.getDefault().getStickyEvent(UmengPushWebBean.class);
        assertEquals("http://127.0.0.1/p.html", web.url);
        assertEquals("L4", web.lotId);
    }
}
