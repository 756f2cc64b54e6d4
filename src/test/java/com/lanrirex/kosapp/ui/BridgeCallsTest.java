/*
 * Robolectric tests call the AndroidInterface each WebView registers as appManage, from a
 * main-screen tab and from WebviewActivity. They check what each call leaves: started intents,
 * finished screens, InfoCache values, cookies, tab reload counts, the player factory, toasts and
 * dialogs. signIn signs in to a fresh server, points the four tab URLs at it, builds MainActivity,
 * shows every tab and drains the intents the start produced. Bridge work reaches the main thread
 * later, so every call is followed by idle. Static values such as NoExit.exits and
 * WXEntryActivity.launchTime outlive a test and are reset in signIn.
 */
package com.lanrirex.kosapp.ui;

import static com.lanrirex.kosapp.ServerSupport.next;
import static com.lanrirex.kosapp.ui.MainActivityTest.tab;
import static com.lanrirex.kosapp.ui.MainActivityTest.webOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lanrirex.kosapp.R;
import com.lanrirex.kosapp.ServerSupport;
import com.lanrirex.kosapp.app.KTApplication;
import com.lanrirex.kosapp.bean.JsWxMiniProgramBean;
import com.lanrirex.kosapp.bean.WxCustomerServiceBean;
import com.lanrirex.kosapp.data.InfoCache;
import com.lanrirex.kosapp.ui.login.LoginNewActivity;
import com.lanrirex.kosapp.ui.login.NoParkingActivity;
import com.lanrirex.kosapp.ui.setting.SettingActivity;
import com.lanrirex.kosapp.ui.webfragment.SmartRefreshWebFragment;
import com.lanrirex.kosapp.ui.webview.AndroidInterface;
import com.lanrirex.kosapp.ui.webview.WebviewActivity;
import com.lanrirex.kosapp.wxapi.WXEntryActivity;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileNotFoundException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.StandInServer;
import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

/** The page's calls of the bridge (appManage) in a tab and in the in-app browser. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BridgeCallsTest.NoExit.class, instrumentedPackages = "com.blankj.utilcode.util")
public class BridgeCallsTest {
    /** AppUtils.exitApp would end the test JVM: counted instead. */
    @Implements(AppUtils.class)
    public static class NoExit {
        /**
         * Number of exitApp calls since signIn reset it. assertExits expects exactly one.
         */
        static int exits;

        @Implementation
        protected static void exitApp() {
            exits++;
        }
    }

    /** The gallery: each picture inserted becomes a file. */
    public static class Gallery extends ContentProvider {
        /**
         * Files named by insert, in order. The save test checks the first entry.
         */
        static final List<File> saved = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Each inserted row becomes a file in the app's files directory named by DISPLAY_NAME.
            // The returned URI ends with that name so openFile can find it.
            File f = new File(getContext().getFilesDir(), values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
            saved.add(f);
            return Uri.withAppendedPath(uri, f.getName());
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opens the file named by the URI's last segment in the mode the caller asks for. A
            // write mode such as "w" creates and truncates the file, and that is how the saved
            // picture's bytes reach the file whose length is checked.
            return ParcelFileDescriptor.open(new File(getContext().getFilesDir(), uri.getLastPathSegment()), ParcelFileDescriptor.parseMode(mode));
        }

        /**
         * Update reports one row changed, and the other calls return nothing.
         */
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 1; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    }

    /**
     * Base64 picture data. The test prefixes it with a data:image/png;base64, header before
     * calling saveQrCodeImg.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";
    /**
     * Bottom-bar item ids in tab order, so TABS[i] shows the fragment at position i that tab(main,
     * i) returns.
     */
    private static final int[] TABS = {R.id.home, R.id.service, R.id.application, R.id.mine};
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private MainActivity main;
    private BottomNavigationView bar;

    @Before
    public void signIn() throws Exception {
        server = ServerSupport.start();
        ServerSupport.signIn(server, "13800138000");
        InfoCache.putIsFirstOpen(false);
        // All four tab pages load from the local server.
        KTApplication.homeUrl = server.url() + "tcyfront/#/home";
        KTApplication.serviceTrendsUrl = server.url() + "tcyfront/#/service";
        KTApplication.appsUrl = server.url() + "tcyfront/#/apps";
        KTApplication.mineUrl = server.url() + "tcyfront/#/mine";
        // Static values from an earlier test are cleared, so no earlier count or launch time
        // affects this test.
        NoExit.exits = 0;
        WXEntryActivity.launchTime = 0;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        bar = main.findViewById(R.id.bnvMain);
        // Each tab is shown once so every tab's fragment and WebView exist before a test asks for
        // them. A second of looper time then runs delayed startup work, and the loop below
        // discards every intent started so far.
        for (int id : TABS) show(id);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        while (next(main) != null) ; // what the start opened
    }

    @After
    public void stop() {
        // Sticky events stay in the default EventBus beyond the test, so they are removed before
        // the next one.
        EventBus.getDefault().removeAllStickyEvents();
        server.stop();
    }

    private void show(int id) {
        // Switches tabs through the bar as a tap would, then runs the resulting main-thread work.
        bar.setSelectedItemId(id);
        idle();
    }

    /** Runs what the bridge handed to the main thread. */
    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    private static AndroidInterface bridge(WebView web) {
        // Looks up the object the WebView registered under appManage, the name the page calls.
        return (AndroidInterface) shadowOf(web).getJavascriptInterface("appManage");
    }

    private int reloads(int position) {
        // Number of reload calls on the WebView of the tab at the given position. Tests compare it
        // with a count taken earlier.
        return shadowOf(webOf(tab(main, position))).getReloadInvocations();
    }

    /** The call closed the screen (then it is kept open for the next call). */
    private static void assertLeft(Activity screen) {
        // Idles first because the finish caused by the bridge runs on the main thread.
        idle();
        assertTrue(screen.isFinishing());
        shadowOf(screen).resetIsFinishing();
    }

    /** Share, launch and customer service hand what the page sent to the WeChat screen. */
    private static void assertWeChatCalls(AndroidInterface page, Activity host) {
        page.shareMiniProgram("{\"userName\":\"gh_1\",\"path\":\"pages/lot\",\"webpageUrl\":\"http://127.0.0.1/o.html\",\"title\":\"车场\",\"description\":\"说明\",\"miniprogramType\":2}");
        idle();
        Intent wx = next(host);
        assertEquals(WXEntryActivity.class.getName(), wx.getComponent().getClassName());
        // Type 3 marks a share. The page's webpageUrl arrives as urlOld and its description as
        // subTitle.
        assertEquals(3, wx.getIntExtra("type", 0));
        assertEquals("gh_1", wx.getStringExtra("userName"));
        assertEquals("pages/lot", wx.getStringExtra("path"));
        assertEquals("http://127.0.0.1/o.html", wx.getStringExtra("urlOld"));
        assertEquals("说明", wx.getStringExtra("subTitle"));
        assertEquals(2, wx.getIntExtra("miniprogramType", 0));
        WXEntryActivity.launchTime = 0; // a second later
        page.wxLaunchMiniProgram("{\"userName\":\"gh_2\",\"path\":\"p/q\"}");
        idle();
        wx = next(host);
        // Type 4 marks a launch and 5 customer service. Both carry the parsed page JSON as a
        // serializable bean.
        assertEquals(4, wx.getIntExtra("type", 0));
        assertEquals("p/q", ((JsWxMiniProgramBean) wx.getSerializableExtra("bean")).path);
        WXEntryActivity.launchTime = 0;
        page.openCustomerService("{\"corpid\":\"ww1\",\"url\":\"https://work.weixin.qq.com/kfid/k1\"}");
        idle();
        wx = next(host);
        assertEquals(5, wx.getIntExtra("type", 0));
        assertEquals("ww1", ((WxCustomerServiceBean) wx.getSerializableExtra("bean")).corpid);
        WXEntryActivity.launchTime = 0;
    }

    /** Exit drops the lot, the session and its cookies and the reload flags, then ends the app. */
    private void assertExits(AndroidInterface page) {
        // Lot, cookie and session are set first so their clearing can be seen.
        page.updateLotID("L6");
        InfoCache.putCookie("c");
        InfoCache.putSession("s");
        // Storing the cookie also sets it in CookieManager for the home URL, and exitApp must
        // remove it.
        assertTrue(CookieManager.getInstance().getCookie(KTApplication.homeUrl) != null);
        page.exitApp();
        idle();
        assertEquals("", InfoCache.getLotId());
        assertEquals("", InfoCache.getCookie());
        assertEquals("", InfoCache.getSession());
        assertNull(CookieManager.getInstance().getCookie(KTApplication.homeUrl));
        // No tab may be left marked for reload.
        assertFalse(KTApplication.reloadHomeTab || KTApplication.reloadServiceTab || KTApplication.reloadAppsTab || KTApplication.reloadMineTab);
        assertEquals(1, NoExit.exits);
    }

    @Test
    public void eachCallOfATabPageDoesItsJob() throws Exception {
        SmartRefreshWebFragment mine = tab(main, 3), home = tab(main, 0);
        AndroidInterface page = bridge(webOf(mine));
        page.getVisiblePage();
        idle();
        // Asked from the mine tab, the page is told it is tab 3.
        assertEquals("setVisiblePage('3')", shadowOf(webOf(mine)).getLastEvaluatedJavascript());
        page.goHomeWeb();
        idle();
        // goHomeWeb switches the bar to home, hiding mine.
        assertFalse(home.isHidden());
        assertTrue(mine.isHidden());

        // a new lot: every tab reloads once when next shown; the same lot again reloads none
        page = bridge(webOf(home));
        // Flags are cleared so only updateLotID can set them. The counts taken next are the
        // baseline.
        KTApplication.reloadHomeTab = KTApplication.reloadServiceTab = KTApplication.reloadAppsTab = KTApplication.reloadMineTab = false;
        int[] before = new int[4];
        for (int i = 0; i < 4; i++) before[i] = reloads(i);
        page.updateLotID("L5");
        idle();
        assertEquals("L5", InfoCache.getLotId());
        // Round 0 checks that the new lot reloads each tab once. After L5 is sent again, round 1
        // expects the same count, before plus 1, so an unchanged lot adds no reload. Home comes
        // last because it was already showing and must be left and shown again.
        for (int round = 0; round < 2; round++) {
            for (int i : new int[]{1, 2, 3, 0}) {
                show(TABS[i]);
                assertEquals("tab " + i, before[i] + 1, reloads(i));
            }
            page.updateLotID("L5");
            idle();
        }

        // Lot type 1 selects the IJK player manager and 2 the Exo2 one.
        page.lotType("1");
        idle();
        assertEquals(IjkPlayerManager.class, PlayerFactory.getPlayManager());
        page.lotType("2");
        idle();
        assertEquals(Exo2PlayerManager.class, PlayerFactory.getPlayManager());

        // An empty number gives a toast. A real number opens the home fragment's dialog showing
        // it.
        page.phone("");
        idle();
        assertEquals("暂无数据", ServerSupport.lastToast());
        page.phone("10086");
        idle();
        assertTrue(home.dialog.isShowing());
        assertEquals("10086", ((TextView) home.dialog.findViewById(R.id.dialog_message)).getText().toString());

        // a QR picture of the page is saved as a file of the gallery
        Robolectric.setupContentProvider(Gallery.class, "media");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page.saveQrCodeImg("data:image/png;base64," + PNG);
        idle();
        assertEquals(1, Gallery.saved.size());
        assertTrue(Gallery.saved.get(0).length() > 0);

        // screens the page opens (the latest comes first); the home page's own link opens none
        String other = server.url() + "h5/privacy.html";
        // Four calls, read back newest first: setting, then the browser for the other page, then
        // an intent whose data is the openWin link. The goNewWeb to the home page with
        // showBottom=0 starts nothing, so the queue then ends.
        page.openWin("http://127.0.0.1/out.html");
        page.goNewWeb(server.url() + "page/home/home.html?showBottom=0");
        page.goNewWeb(other);
        page.setting();
        idle();
        assertEquals(SettingActivity.class.getName(), next(main).getComponent().getClassName());
        Intent web = next(main);
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(other, web.getStringExtra("url"));
        assertEquals("http://127.0.0.1/out.html", next(main).getDataString());
        assertNull(next(main));
        // The same checks the browser test runs, here with the main screen as host.
        assertWeChatCalls(page, main);

        // calls that leave the main screen
        page.back();
        // The back call finishes the main screen itself.
        assertLeft(main);
        page.openNonLot();
        idle();
        // openNonLot opens NoParkingActivity and leaves the main screen.
        assertEquals(NoParkingActivity.class.getName(), next(main).getComponent().getClassName());
        assertLeft(main);
        page.enterApp();
        idle();
        // enterApp starts a new MainActivity in place of this one.
        assertEquals(MainActivity.class.getName(), next(main).getComponent().getClassName());
        assertLeft(main);
        page.logout();
        idle();
        // logout clears the cookie and session before showing the login screen.
        assertEquals("", InfoCache.getCookie());
        assertEquals("", InfoCache.getSession());
        assertEquals(LoginNewActivity.class.getName(), next(main).getComponent().getClassName());
        assertLeft(main);
        // Exit comes last because it clears everything the other calls rely on.
        assertExits(page);
    }

    @Test
    public void eachCallOfTheBrowserPageDoesItsJob() throws Exception {
        // The browser opens a server page with isImmersionBar false. Its WebView comes from the
        // AgentWeb instance WebviewActivity holds.
        Intent i = new Intent(app, WebviewActivity.class).putExtra("url", server.url() + "tcyfront/#/x").putExtra("isImmersionBar", false);
        WebviewActivity browser = Robolectric.buildActivity(WebviewActivity.class, i).setup().get();
        AndroidInterface page = bridge(WebviewActivity.getAgentWeb(browser).getWebCreator().getWebView());
        assertWeChatCalls(page, browser);

        // home: the browser closes and the main screen shows the home tab
        page.goHomeWeb();
        // From the browser, goHomeWeb closes it and selects the home tab on the main screen built
        // in signIn.
        assertLeft(browser);
        assertFalse(tab(main, 0).isHidden());
        assertTrue(tab(main, 3).isHidden());
        // refresh: the browser closes and the home tab alone reloads
        int home = reloads(0), mine = reloads(3);
        page.refreshPage();
        assertLeft(browser);
        assertEquals(home + 1, reloads(0));
        assertEquals(mine, reloads(3));
        // updateAppStatus and back also close the browser, as far as this test checks.
        page.updateAppStatus();
        assertLeft(browser);
        page.back();
        assertLeft(browser);

        page.logout();
        idle();
        assertEquals("", InfoCache.getCookie());
        assertEquals("", InfoCache.getSession());
        assertEquals(LoginNewActivity.class.getName(), next(browser).getComponent().getClassName());
        // Logging out from the browser also finishes the main screen underneath it.
        assertTrue(main.isFinishing());
        assertLeft(browser);
        assertExits(page);
    }
}
