/*
 * Exercises WebviewActivity, which loads a page in the WebView held by agentWeb and exposes the
 * appManage JavaScript bridge, an AndroidInterface. Each test opens the activity with a url extra
 * against a signed-in StandInServer. It then calls the WebView's shadowed clients, the bridge and
 * the download listener directly. Results are read from toasts, started Intents, the title view
 * and the last evaluated JavaScript. Bridge calls post their work to the main looper, so each one
 * is followed by idleMainLooper before its check.
 */
package com.lanrirex.kosapp.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanrirex.kosapp.R;
import com.lanrirex.kosapp.ServerSupport;
import com.lanrirex.kosapp.app.KTApplication;
import com.lanrirex.kosapp.bean.player.PlayerWebBean;
import com.lanrirex.kosapp.bean.player.PlayerWebListBean;
import com.lanrirex.kosapp.ijkplayer.IjkPlayerActivity;
import com.lanrirex.kosapp.data.InfoCache;
import com.lanrirex.kosapp.ui.MainActivity;
import com.lanrirex.kosapp.ui.login.NoParkingActivity;
import com.lanrirex.kosapp.ui.playback.PlayBackPwsActivity;
import com.lanrirex.kosapp.ui.webfragment.SmartRefreshWebFragment;
import com.lanrirex.kosapp.ui.setting.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import app.push.PushHelper;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    /**
     * session[1] is the value that the WebView's SESSION cookie must carry for the server's pages.
     */
    private String[] session;

    @Before
    public void signIn() throws Exception {
        server = ServerSupport.start();
        session = ServerSupport.signIn(server, "13800138000");
    }

    @After
    public void stop() {
        server.stop();
    }

    private WebviewActivity open(String url) {
        // Every page here is opened with isImmersionBar set to false.
        Intent i = new Intent(app, WebviewActivity.class).putExtra("url", url).putExtra("isImmersionBar", false);
        return Robolectric.buildActivity(WebviewActivity.class, i).setup().get();
    }

    /**
     * Builds a main-frame GET request with a user gesture and no redirect, the shape
     * shouldOverrideUrlLoading receives for a tapped link.
     */
    private static WebResourceRequest link(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void theBrowserShowsThePageTitleGoesBackSharesAndOpensThePingAnApp() {
        String url = server.url() + "h5/privacy.html";
        WebviewActivity browser = open(url);
        WebView web = browser.agentWeb.getWebCreator().getWebView();
        // Opening the page loads the url, sets the session cookie for it and builds the user agent
        // from the user_agent string followed by "(v".
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(url).contains("SESSION=" + session[1]));
        assertTrue(web.getSettings().getUserAgentString().startsWith(app.getString(R.string.user_agent) + "(v"));

        // The title reported through the chrome client becomes the toolbar text.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "隐私政策");
        assertEquals("隐私政策", ((TextView) browser.findViewById(R.id.tv_title)).getText().toString());

        // share after the page offered something to share
        View share = browser.findViewById(R.id.iv_option);
        // The share view stays hidden until the page calls shareOutside. Its click then wraps the
        // page's text in an ACTION_CHOOSER Intent.
        assertEquals(View.GONE, share.getVisibility());
        ((AndroidInterface) shadowOf(web).getJavascriptInterface("appManage")).shareOutside("快来看看 " + url);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        Intent chooser = ServerSupport.next(browser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("快来看看 " + url, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // Ping An links: the app when installed, else a message
        String pingAn = "pinganapp://splash.pab.csii.com/openwith?page=pay";
        // The pinganapp link is intercepted either way. Without the com.csii.pab package installed
        // it only toasts; once that package is installed, the link's Uri is started as an Intent.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link(pingAn)));
        assertEquals("请先下载平安数字口袋", ServerSupport.lastToast());
        PackageInfo pab = new PackageInfo();
        pab.packageName = "com.csii.pab";
        shadowOf(app.getPackageManager()).installPackage(pab);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link(pingAn)));
        assertEquals(pingAn, ServerSupport.next(browser).getDataString());

        // back walks the page history first, then closes; sharing hides again
        shadowOf(web).pushEntryToHistory(url);
        // Two history entries allow exactly one goBack, and that step also hides the share view
        // again. The second back has nothing left in the history, so it finishes the screen.
        shadowOf(web).pushEntryToHistory(url + "#2");
        browser.findViewById(R.id.ll_back).performClick();
        assertFalse(browser.isFinishing());
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertEquals(View.GONE, share.getVisibility());
        browser.findViewById(R.id.ll_back).performClick();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void eachBridgeCallOfThePageDoesItsJob() {
        // A page under tcyfront on the server's own url, where the bridge answers.
        WebviewActivity browser = open(server.url() + "tcyfront/#/x");
        WebView web = browser.agentWeb.getWebCreator().getWebView();
        AndroidInterface page = (AndroidInterface) shadowOf(web).getJavascriptInterface("appManage");

        // playback rejects the text "undefined" and an empty string with two different toasts. An
        // empty phone number toasts "no data", while a number opens a dialog.
        page.playback("undefined");
        page.updateBadgeValue("x1");
        ShadowLooper.idleMainLooper();
        assertEquals("数据错误~", ServerSupport.lastToast());
        page.playback("");
        ShadowLooper.idleMainLooper();
        assertEquals("数据格式出错了~", ServerSupport.lastToast());
        page.phone("");
        ShadowLooper.idleMainLooper();
        assertEquals("暂无数据", ServerSupport.lastToast());
        page.phone("10086");
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The image save is given text that is not a picture; the test only needs the call not to
        // throw.
        page.saveQrCodeImg("not a picture");
        ShadowLooper.idleMainLooper();

        // The four reload flags are cleared first so the test can see that updateLotID sets all of
        // them as well as storing the lot id.
        KTApplication.reloadHomeTab = KTApplication.reloadServiceTab = KTApplication.reloadAppsTab = KTApplication.reloadMineTab = false;
        page.updateLotID("L9");
        ShadowLooper.idleMainLooper();
        assertEquals("L9", InfoCache.getLotId());
        assertTrue(KTApplication.reloadHomeTab && KTApplication.reloadServiceTab && KTApplication.reloadAppsTab && KTApplication.reloadMineTab);

        // getVisiblePage answers by evaluating setVisiblePage in the page; here the value is -1.
        page.getVisiblePage();
        ShadowLooper.idleMainLooper();
        assertEquals("setVisiblePage('-1')", shadowOf(web).getLastEvaluatedJavascript());

        // Three calls start three screens: a view of the external url, settings and
        // NoParkingActivity. None of them finishes the browser.
        page.openWin("http://127.0.0.1/out.html");
        page.setting();
        page.openNonLot();
        ShadowLooper.idleMainLooper();
        // the latest screen comes first
        assertEquals(NoParkingActivity.class.getName(), ServerSupport.next(browser).getComponent().getClassName());
        assertEquals(SettingActivity.class.getName(), ServerSupport.next(browser).getComponent().getClassName());
        assertEquals("http://127.0.0.1/out.html", ServerSupport.next(browser).getDataString());
        assertFalse(browser.isFinishing());

        // enterApp, unlike the calls above, also finishes the browser after opening the main
        // screen.
        page.enterApp();
        ShadowLooper.idleMainLooper();
        assertEquals(MainActivity.class.getName(), ServerSupport.next(browser).getComponent().getClassName());
        assertTrue(browser.isFinishing());
    }

    @Test
    public void aLinkFollowedToAnotherSitesPageLeavesItWithoutTheBridgeAndBackOnTheAppsPageItAnswers() {
        // A bridge call made while another site's page is loaded starts nothing. The same call
        // opens settings again once an app page is back.
        WebviewActivity browser = open(server.url() + "tcyfront/#/x");
        WebView web = browser.agentWeb.getWebCreator().getWebView();
        AndroidInterface page = (AndroidInterface) shadowOf(web).getJavascriptInterface("appManage");
        web.loadUrl("https://www.example.com/news.html");
        page.setting();
        ShadowLooper.idleMainLooper();
        assertNull(ServerSupport.next(browser));
        web.loadUrl(server.url() + "tcyfront/#/y");
        page.setting();
        ShadowLooper.idleMainLooper();
        assertEquals(SettingActivity.class.getName(), ServerSupport.next(browser).getComponent().getClassName());
    }

    @Test
    public void gateLiveAndPlaybackCallsOpenTheirScreensFromTheBrowserAndTheTabs() {
        WebviewActivity browser = open(server.url() + "tcyfront/#/x");
        // The same calls are checked both from the stand-alone browser and from the web fragment
        // that MainActivity shows as its home tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SmartRefreshWebFragment home = null;
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SmartRefreshWebFragment) home = (SmartRefreshWebFragment) f;
        }
        while (ServerSupport.next(main) != null) ; // what the start opened
        Activity[] screens = {browser, main};
        WebView[] webs = {browser.agentWeb.getWebCreator().getWebView(), home.agentWeb.getWebCreator().getWebView()};
        // gate is one device as a JSON object; nvr is a one-element JSON array holding
        // serialNumber and brand.
        String gate = "{\"id\":\"g1\",\"deviceName\":\"东门\",\"monitorIp\":\"127.0.0.1\",\"monitorPort\":\"554\"}";
        String nvr = "[{\"serialNumber\":\"sn1\",\"brand\":\"1\"}]";
        for (int k = 0; k < 2; k++) {
            AndroidInterface page = (AndroidInterface) shadowOf(webs[k]).getJavascriptInterface("appManage");
            // openGate parses the JSON into a PlayerWebListBean, so id and monitorPort arrive as
            // the strings given.
            page.openGate(gate);
            ShadowLooper.idleMainLooper();
            Intent i = ServerSupport.next(screens[k]);
            assertEquals(IjkPlayerActivity.class.getName(), i.getComponent().getClassName());
            assertEquals("开闸", i.getStringExtra("ijkType"));
            PlayerWebListBean one = (PlayerWebListBean) i.getSerializableExtra("jsBean");
            assertEquals("g1", one.id);
            assertEquals("554", one.monitorPort);

            // playVideo takes an index and a list. With index 1 and a second copy renamed g2, the
            // parsed bean keeps the index and the second entry.
            page.playVideo("{\"index\":1,\"list\":[" + gate + "," + gate.replace("g1", "g2") + "]}");
            ShadowLooper.idleMainLooper();
            i = ServerSupport.next(screens[k]);
            assertEquals(IjkPlayerActivity.class.getName(), i.getComponent().getClassName());
            assertEquals("实时", i.getStringExtra("ijkType"));
            PlayerWebBean live = (PlayerWebBean) i.getSerializableExtra("jsBean");
            assertEquals(1, live.index);
            assertEquals("g2", live.list.get(1).id);

            // playback passes its JSON text on unparsed as the str extra.
            page.playback(nvr);
            ShadowLooper.idleMainLooper();
            i = ServerSupport.next(screens[k]);
            assertEquals(PlayBackPwsActivity.class.getName(), i.getComponent().getClassName());
            assertEquals(nvr, i.getStringExtra("str"));
        }
    }

    @Test
    public void aFileThePageDownloadsIsSavedAndOpened() throws Exception {
        WebviewActivity browser = open(server.url() + "tcyfront/#/x");
        WebView web = browser.agentWeb.getWebCreator().getWebView();
        // A download the page starts, with unknown length -1, is fetched from the server and saved
        // under the url's file name, then viewed with ACTION_VIEW. await polls because the view
        // starts only later.
        shadowOf(web).getDownloadListener().onDownloadStart(server.url() + "h5/privacy.html", "", "", "text/html", -1);
        Intent[] view = new Intent[1];
        ServerSupport.await(() -> (view[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, view[0].getAction());
        File saved = new File(view[0].getData().getPath());
        assertEquals("privacy.html", saved.getName());
        // The content check needs only one '<' to show that the page's HTML was written to the
        // file.
        assertTrue(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8).contains("<"));
    }

    @Test
    public void aPushedPageOpensOnItsLotAndCloses() throws Exception {
        // The Intent a tapped notification would start is taken from the PendingIntent that
        // PushHelper builds with a url and lot L8.
        Intent tap = shadowOf(PushHelper.buildPendingIntent(app, app.getString(R.string.push_show_webview_url_activity),
                "url", server.url() + "h5/privacy.html", "L8")).getSavedIntent();
        WebviewActivity browser = Robolectric.buildActivity(WebviewActivity.class, tap).setup().get();
        ServerSupport.settle();
        // After settling, the server holds L8 for the signed-in user's lot. The title bar is
        // shown, and its close view finishes the screen.
        assertEquals("L8", server.app.lotCache.get("13800138000"));
        assertEquals(View.VISIBLE, browser.findViewById(R.id.rl_title).getVisibility());
        browser.findViewById(R.id.iv_close).performClick();
        assertTrue(browser.isFinishing());
    }
}
