/*
 * Robolectric tests that drive MainActivity against a local server after signing one phone number
 * in: tab loading and switching, the JavaScript bridge's badge and tab-bar calls, recreation, the
 * double-back exit, push taps and clicks, pull-to-refresh and the first-install notification hint.
 * Each test starts with a signed-in server and tab URLs that point at it. The tests then use tab()
 * and webOf() to reach each tab's WebView, and ServerSupport.next to read the intents the screen
 * starts.
 */
package com.lanrirex.kosapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lanrirex.kosapp.R;
import com.lanrirex.kosapp.ServerSupport;
import com.lanrirex.kosapp.app.KTApplication;
import com.lanrirex.kosapp.data.InfoCache;
import com.lanrirex.kosapp.ui.login.LoginNewActivity;
import com.lanrirex.kosapp.ui.webfragment.SmartRefreshWebFragment;
import com.lanrirex.kosapp.push.MiPushActivity;
import com.lanrirex.kosapp.ui.notice.NotifySystemChannelActivity;
import com.lanrirex.kosapp.ui.webview.AndroidInterface;
import com.lanrirex.kosapp.ui.webview.WebviewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.List;

import app.push.PushHelper;
import com.umeng.message.entity.UMessage;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Started fresh for each test and stopped in stop(), so no server state carries over between
     * tests.
     */
    private StandInServer server;
    /**
     * The two session values returned by signIn; the cookie check in the first test shows that
     * index 0 is the kt-token value and index 1 is the SESSION value.
     */
    private String[] session;

    @Before
    public void signIn() throws Exception {
        server = ServerSupport.start();
        session = ServerSupport.signIn(server, "13800138000");
        InfoCache.putIsFirstOpen(false);
        // All four tab URLs are rebuilt from the server's base URL so that every page the tabs
        // load is served locally.
        String base = server.url();
        KTApplication.homeUrl = base + "tcyfront/#/home";
        KTApplication.serviceTrendsUrl = base + "tcyfront/#/service";
        KTApplication.appsUrl = base + "tcyfront/#/apps";
        KTApplication.mineUrl = base + "tcyfront/#/mine";
        // Stores a push device token under the app's key, so the first test can check that the
        // server received it for the signed-in number.
        SPUtils.getInstance().put(RuntimeEnvironment.getApplication().getString(R.string.push_device_token), "device-token-1");
    }

    @After
    public void stop() {
        // Sticky events outlive the activity that posted them, so they are cleared here to keep
        // one test's events from reaching the next.
        EventBus.getDefault().removeAllStickyEvents();
        server.stop();
    }

    /**
     * Finds a tab fragment by its position field (0 home, 1 service, 2 apps, 3 mine, matching the
     * bar order used below); returns null when that tab has not been created yet.
     */
    static SmartRefreshWebFragment tab(MainActivity main, int position) {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SmartRefreshWebFragment && ((SmartRefreshWebFragment) f).position == position) return (SmartRefreshWebFragment) f;
        }
        return null;
    }

    static WebView webOf(SmartRefreshWebFragment f) {
        // The WebView that the fragment's agentWeb created, which is the view the shadows inspect
        // for loads, headers, reloads and bridge objects.
        return f.agentWeb.getWebCreator().getWebView();
    }

    @Test
    public void fourTabsLoadTheirPagesSignedInKeepThemAndTheBarShowsTheServiceCount() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Startup sends its requests first; the device-token check reads server state only after
        // settle.
        ServerSupport.settle();
        assertEquals("device-token-1", server.app.deviceTokens.get("13800138000"));

        BottomNavigationView bar = main.findViewById(R.id.bnvMain);
        String[] urls = {KTApplication.homeUrl, KTApplication.serviceTrendsUrl, KTApplication.appsUrl, KTApplication.mineUrl};
        int[] ids = {R.id.home, R.id.service, R.id.application, R.id.mine};
        // Selects each tab in turn and idles the looper so its fragment is created and loaded. It
        // then checks the loaded URL, the KosLang header, both session cookies, the user-agent
        // prefix and the selectedTab string (e.g. "2" for the apps tab).
        for (int i = 0; i < 4; i++) {
            bar.setSelectedItemId(ids[i]);
            ShadowLooper.idleMainLooper();
            WebView web = webOf(tab(main, i));
            assertEquals(urls[i], shadowOf(web).getLastLoadedUrl());
            assertNotNull(shadowOf(web).getLastAdditionalHttpHeaders().get("KosLang"));
            String cookies = CookieManager.getInstance().getCookie(urls[i]);
            assertTrue(cookies, cookies.contains("SESSION=" + session[1]) && cookies.contains("kt-token=" + session[0]));
            assertTrue(web.getSettings().getUserAgentString().startsWith(main.getString(R.string.app_chinese_name) + "(v"));
            assertEquals(String.valueOf(i), KTApplication.selectedTab);
        }

        // back to home: the same page, not reloaded, the others hidden
        WebView home = webOf(tab(main, 0));
        // The reload count is taken before reselecting home; an unchanged count afterwards shows
        // that returning to a tab only shows it again and does not reload it.
        int reloads = shadowOf(home).getReloadInvocations();
        bar.setSelectedItemId(R.id.home);
        ShadowLooper.idleMainLooper();
        assertSame(home, webOf(tab(main, 0)));
        assertEquals(reloads, shadowOf(home).getReloadInvocations());
        assertTrue(tab(main, 3).isHidden());

        // the service page sets the badge and hides/shows the tab bar through the bridge
        AndroidInterface page = (AndroidInterface) shadowOf(home).getJavascriptInterface("appManage");
        BadgeDrawable badge = bar.getBadge(R.id.service);
        page.updateBadgeValue("3");
        ShadowLooper.idleMainLooper();
        assertTrue(badge.isVisible());
        assertEquals(3, badge.getNumber());
        page.updateBadgeValue("10");
        ShadowLooper.idleMainLooper();
        assertEquals(10, badge.getNumber());
        // With a count of 10 the number is stored whole; only the display is capped by the
        // character limit.
        assertEquals(2, badge.getMaxCharacterCount()); // shown as "9+"
        page.updateBadgeValue("0");
        ShadowLooper.idleMainLooper();
        assertFalse(badge.isVisible());
        // A value that is not a number leaves the badge as it was and only shows the data-error
        // toast.
        page.updateBadgeValue("abc");
        ShadowLooper.idleMainLooper();
        assertEquals("数据错误~", ServerSupport.lastToast());
        // "0" hides the bar and "1" shows it again.
        page.hideTabBar("0");
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, bar.getVisibility());
        page.hideTabBar("1");
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, bar.getVisibility());

        // signed out, a tab opens the login screen
        InfoCache.putCookie(null);
        bar.setSelectedItemId(R.id.mine);
        Intent next = ServerSupport.next(main);
        assertEquals(LoginNewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void aRecreatedScreenTakesBackItsTabsAndShowsOneOfThem() throws Exception {
        // Selecting the service tab creates a second fragment. After recreation the two restored
        // fragments must not be added again as duplicates, and only one of them may be visible.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigationView) c.get().findViewById(R.id.bnvMain)).setSelectedItemId(R.id.service);
        ShadowLooper.idleMainLooper();
        MainActivity main = c.recreate().get();
        ShadowLooper.idleMainLooper();
        int tabs = 0, shown = 0;
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SmartRefreshWebFragment) {
                tabs++;
                if (!f.isHidden()) shown++;
            }
        }
        assertEquals(2, tabs);
        assertEquals(1, shown);
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        // The first press only returns true and does not finish. After 2100 ms the second press
        // falls outside the two-second window, so it starts a new window. The third press comes
        // 1500 ms later, inside that window, and finishes the screen.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertFalse(main.isFinishing());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    /** The tap intent of the notification that PushHelper shows for this message. */
    private Intent tapOf(String extra) throws Exception {
        // The extra JSON is placed into the message as is, so each caller chooses the tag and
        // lotId the tap will carry.
        UMessage msg = new UMessage(new JSONObject("{\"display_type\":\"notification\",\"body\":{\"title\":\"车场动态\",\"after_open\":\"go_custom\"},\"extra\":" + extra + "}"));
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Earlier notifications are cancelled so that the notification just shown is the only one,
        // and get(0) below is its tap intent.
        nm.cancelAll();
        PushHelper.showNotification(RuntimeEnvironment.getApplication(), msg);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        // Returns the intent saved inside the notification's PendingIntent, which is what a tap
        // would deliver to MainActivity.
        return shadowOf(all.get(0).contentIntent).getSavedIntent();
    }

    private static void assertShown(MainActivity main, int position) {
        for (int i = 0; i < 4; i++) {
            SmartRefreshWebFragment f = tab(main, i);
            // Exactly one of the four positions may be added and visible. A tab that was never
            // created counts as not shown, so positions never opened pass for every other
            // position.
            assertEquals("tab " + i, i == position, f != null && f.isAdded() && !f.isHidden());
        }
    }

    @Test
    public void aPushTapOpensTheServiceTabOnTheLotColdOrRunningAndOtherwiseHome() throws Exception {
        // cold start from the tap of a service-dynamic notification
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
                tapOf("{\"msgId\":\"1\",\"tag\":\"serviceDynamic\",\"lotId\":\"L7\"}")).setup();
        // The activity was built with the tap intent of a serviceDynamic message, so on a cold
        // start it must open the service tab and report lot L7 to the server.
        MainActivity main = c.get();
        ServerSupport.settle();
        assertShown(main, 1);
        assertEquals("1", KTApplication.selectedTab);
        assertEquals("L7", server.app.lotCache.get("13800138000"));

        // running on home: a new tap reads the new intent
        main.findViewById(R.id.home).performClick();
        ShadowLooper.idleMainLooper();
        assertShown(main, 0);
        // newIntent delivers the tap to the running screen; it must switch to the service tab and
        // pass the new lot L8, not keep L7 from the first intent.
        c.newIntent(tapOf("{\"msgId\":\"2\",\"tag\":\"serviceDynamic\",\"lotId\":\"L8\"}"));
        ServerSupport.settle();
        assertShown(main, 1);
        assertEquals("L8", server.app.lotCache.get("13800138000"));

        // a tap that names only a lot brings home back
        c.newIntent(tapOf("{\"msgId\":\"3\",\"lotId\":\"L9\"}"));
        ShadowLooper.idleMainLooper();
        assertShown(main, 0);
        c.pause().stop().destroy();
    }

    @Test
    public void aPullReloadsTheTabAndTheRefreshEnds() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        SmartRefreshLayout pull = tab(main, 0).refreshWebLayout.refreshLayout;
        WebView web = webOf(tab(main, 0));
        assertFalse(pull.isRefreshing());
        int reloads = shadowOf(web).getReloadInvocations();

        long t = SystemClock.uptimeMillis();
        float[] ys = {50, 80, 200, 450, 450};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 16, actions[i], 100, ys[i], 0);
            pull.dispatchTouchEvent(e);
            e.recycle();
        }
        assertTrue(pull.isRefreshing());
        assertEquals(reloads + 1, shadowOf(web).getReloadInvocations());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertFalse(pull.isRefreshing());
    }

    @Test
    public void aClickedPushIsRoutedByTheNextMainScreenOnlyOnce() throws Exception {
        // A click on a push message reaches MiPushActivity with a JSON body holding the page URL
        // and a lotId.
        Intent click = new Intent(RuntimeEnvironment.getApplication(), MiPushActivity.class).putExtra("body",
                "{\"body\":{\"url\":\"http://127.0.0.1/p.html\"},\"extra\":{\"lotId\":\"L4\"}}");
        // main screens that earlier tests left running would take the route first
        java.lang.reflect.Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        for (Object o : new java.util.ArrayList<>(((java.util.Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
            if (o instanceof MainActivity) EventBus.getDefault().unregister(o);
        }
        Robolectric.buildActivity(MiPushActivity.class, click).setup();
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        Intent web = ServerSupport.next(first.get());
        while (!WebviewActivity.class.getName().equals(web.getComponent().getClassName())) web = ServerSupport.next(first.get());
        assertEquals("http://127.0.0.1/p.html", web.getStringExtra("url"));
        first.pause().stop().destroy();

        // a later main screen (say after signing in again) does not open that page again
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Reads every intent the second screen starts until next returns null; none may open the
        // clicked page again.
        for (Intent i; (i = ServerSupport.next(second)) != null; ) {
            assertFalse(WebviewActivity.class.getName().equals(i.getComponent().getClassName()));
        }
    }

    @Test
    public void onAFirstInstallOnAPhoneThatMutesNewChannelsTheNotificationSettingsAreOffered() {
        // The manufacturer and the first-install flag are set before the screen is built, because
        // the hint is decided during setup.
        ShadowBuild.setManufacturer("Xiaomi");
        InfoCache.putIsFirstInstall(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent hint = ServerSupport.next(main);
        while (!NotifySystemChannelActivity.class.getName().equals(hint.getComponent().getClassName())) hint = ServerSupport.next(main);
        // The flag is cleared once the hint has been shown, so the hint is offered only on the
        // first start.
        assertFalse(InfoCache.getIsFirstInstall());
        NotifySystemChannelActivity screen = Robolectric.buildActivity(NotifySystemChannelActivity.class, hint).setup().get();
        screen.findViewById(R.id.btnOpen).performClick();
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(screen.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        assertTrue(screen.isFinishing());
    }
}
