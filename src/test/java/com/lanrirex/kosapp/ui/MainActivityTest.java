package com.lanrirex.kosapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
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
import com.lanrirex.kosapp.ui.webview.AndroidInterface;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private StandInServer server;
    private String[] session;

    @Before
    public void signIn() throws Exception {
        server = ServerSupport.start();
        session = server.openSession("13800138000");
        InfoCache.putCookie(session[0]);
        InfoCache.putSession(session[1]);
        InfoCache.putIsFirstOpen(false);
        String base = server.url();
        KTApplication.homeUrl = base + "tcyfront/#/home";
        KTApplication.serviceTrendsUrl = base + "tcyfront/#/service";
        KTApplication.appsUrl = base + "tcyfront/#/apps";
        KTApplication.mineUrl = base + "tcyfront/#/mine";
        SPUtils.getInstance().put(RuntimeEnvironment.getApplication().getString(R.string.push_device_token), "device-token-1");
    }

    @After
    public void stop() {
        EventBus.getDefault().removeAllStickyEvents();
        server.stop();
    }

    static SmartRefreshWebFragment tab(MainActivity main, int position) {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SmartRefreshWebFragment && ((SmartRefreshWebFragment) f).position == position) return (SmartRefreshWebFragment) f;
        }
        return null;
    }

    static WebView webOf(SmartRefreshWebFragment f) {
        return f.agentWeb.getWebCreator().getWebView();
    }

    @Test
    public void fourTabsLoadTheirPagesSignedInKeepThemAndTheBarShowsTheServiceCount() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ServerSupport.settle();
        assertEquals("device-token-1", server.app.deviceTokens.get("13800138000"));

        BottomNavigationView bar = main.findViewById(R.id.bnvMain);
        String[] urls = {KTApplication.homeUrl, KTApplication.serviceTrendsUrl, KTApplication.appsUrl, KTApplication.mineUrl};
        int[] ids = {R.id.home, R.id.service, R.id.application, R.id.mine};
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
        assertEquals(2, badge.getMaxCharacterCount()); // shown as "9+"
        page.updateBadgeValue("0");
        ShadowLooper.idleMainLooper();
        assertFalse(badge.isVisible());
        page.updateBadgeValue("abc");
        ShadowLooper.idleMainLooper();
        assertEquals("数据错误~", ServerSupport.lastToast());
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
    public void backTwiceWithinTwoSecondsLeaves() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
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
}
