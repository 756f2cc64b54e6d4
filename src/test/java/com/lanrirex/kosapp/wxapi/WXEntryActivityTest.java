/*
 * Tests WXEntryActivity, the screen the app opens for each WeChat action, chosen by its type
 * extra. Type 1 is login, type 2 a web-page share and type 4 a mini-program answer. Static helpers
 * handle mini-program share, launch and customer service. The WeChat package is registered with a
 * meta-data version value, and FakeWeChat answers the SDK's content-provider queries. Requests
 * therefore show up as Intents to com.tencent.mm or as recorded provider calls, and WeChat's
 * answers are simulated by calling onResp directly.
 */
package com.lanrirex.kosapp.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;

import com.lanrirex.kosapp.R;
import com.lanrirex.kosapp.bean.JsWxMiniProgramBean;
import com.lanrirex.kosapp.bean.WxCustomerServiceBean;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** WeChat's side of the SDK's content-provider calls. */
    public static class FakeWeChat extends ContentProvider {
        /**
         * Each entry is the query's last path segment, a space, then Arrays.toString of its
         * selection arguments, the exact form the assertions look for.
         */
        static final List<String> calls = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            calls.add(uri.getLastPathSegment() + " " + Arrays.toString(args));
            MatrixCursor c = new MatrixCursor(new String[]{"retCode"});
            // Every query answers with one row whose retCode is 1.
            c.addRow(new Object[]{1});
            return c;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Registers com.tencent.mm with OPEN_SDK_VERSION meta-data set to supportApi, the value the
     * tests change to make WeChat count as current or old.
     */
    private void installWeChat(int supportApi) {
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.applicationInfo = new ApplicationInfo();
        wx.applicationInfo.packageName = "com.tencent.mm";
        wx.applicationInfo.metaData = new Bundle();
        wx.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", supportApi);
        shadowOf(app.getPackageManager()).installPackage(wx);
    }

    private static Activity open(Intent intent) {
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    /**
     * The next Intent started anywhere in the application; requests to WeChat show up here.
     */
    private Intent startedByApp() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void withoutWeChatTheScreenSaysSoAndCloses() {
        Activity a = open(new Intent(app, WXEntryActivity.class).putExtra("type", 3));
        assertTrue(a.isFinishing());
        assertEquals(app.getString(R.string.no_have_wx), ShadowToast.getTextOfLatestToast());
        assertNull(startedByApp());
    }

    @Test
    public void loginSharesMiniProgramsAndCustomerServiceGoThroughTheWeChatSdk() {
        installWeChat(0x28000800);
        // The provider is registered under the authority the SDK queries, so launches and
        // customer-service requests reach FakeWeChat.
        Robolectric.setupContentProvider(FakeWeChat.class, "com.tencent.mm.sdk.comm.provider");
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();

        // login: an auth request to WeChat, the code comes back as the screen's result
        ActivityController<WXEntryActivity> login = Robolectric.buildActivity(WXEntryActivity.class,
                new Intent(app, WXEntryActivity.class).putExtra("type", 1)).setup();
        // Setting up a type 1 screen sends an auth request with scope snsapi_userinfo. onResp with
        // ERR_OK then returns the code as the result and finishes the screen.
        Intent toWeChat = startedByApp();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", new SendAuth.Req(toWeChat.getExtras()).scope);
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.errCode = BaseResp.ErrCode.ERR_OK;
        auth.code = "C-42";
        login.get().onResp(auth);
        assertEquals(Activity.RESULT_OK, shadowOf(login.get()).getResultCode());
        assertEquals("C-42", shadowOf(login.get()).getResultIntent().getStringExtra("code"));
        assertTrue(login.get().isFinishing());

        // web page share to a chat
        open(new Intent(app, WXEntryActivity.class).putExtra("type", 2).putExtra("url", "http://127.0.0.1/a.html")
                .putExtra("title", "车场").putExtra("subTitle", "动态"));
        // Type 2 sends the url extra as a web page, with title and subTitle as the message text.
        SendMessageToWX.Req share = new SendMessageToWX.Req(startedByApp().getExtras());
        assertEquals("http://127.0.0.1/a.html", ((WXWebpageObject) share.message.mediaObject).webpageUrl);
        assertEquals("车场", share.message.title);

        // mini-program share from the bridge (no picture: the logo), a second tap within 1 s is dropped
        shadowOf(app).clearNextStartedActivities();
        WXEntryActivity.startMiniProgramShare(page, "pages/lot", "http://127.0.0.1/o.html", 0, "gh_1", "标题", "说明", false, null);
        WXEntryActivity.startMiniProgramShare(page, "pages/lot", "http://127.0.0.1/o.html", 0, "gh_1", "标题", "说明", false, null);
        Intent shareIntent = startedByApp();
        assertNull(startedByApp());
        // The helper's Intent opens an entry screen that sends the share. No picture was passed,
        // yet the thumbnail still has bytes.
        open(shareIntent);
        share = new SendMessageToWX.Req(startedByApp().getExtras());
        WXMiniProgramObject mini = (WXMiniProgramObject) share.message.mediaObject;
        assertTrue(mini.userName.startsWith("gh_1"));
        assertTrue(mini.path.startsWith("pages/lot"));
        assertTrue(share.message.thumbData.length > 0);

        // mini-program launch and customer service: WeChat is asked through its provider
        WXEntryActivity.launchTime = 0; // a second later
        // launchTime is zeroed before each helper call so the earlier call does not count as a
        // quick repeat.
        JsWxMiniProgramBean program = new JsWxMiniProgramBean();
        program.userName = "gh_2";
        program.path = "p/q";
        shadowOf(app).clearNextStartedActivities();
        WXEntryActivity.startMiniProgram(page, program);
        // Each helper's Intent opens an entry screen that queries WeChat's provider and finishes
        // at once.
        assertTrue(open(startedByApp()).isFinishing());
        WXEntryActivity.launchTime = 0; // a second later
        WxCustomerServiceBean service = new WxCustomerServiceBean();
        service.corpid = "ww1";
        service.url = "https://work.weixin.qq.com/kfid/k1";
        shadowOf(app).clearNextStartedActivities();
        WXEntryActivity.startCustomerService(page, service);
        assertTrue(open(startedByApp()).isFinishing());
        assertTrue(FakeWeChat.calls.contains("launchWXMiniprogram [wx0000000000000000, gh_2, p/q, 0, ]"));
        assertTrue(FakeWeChat.calls.contains("openCustomerServiceChat [wx0000000000000000, ww1, https://work.weixin.qq.com/kfid/k1]"));

        // the mini-program answer: only a success says so
        WXEntryActivity answer = (WXEntryActivity) open(new Intent(app, WXEntryActivity.class).putExtra("type", 4).putExtra("bean", program));
        ShadowToast.reset();
        WXLaunchMiniProgram.Resp failed = new WXLaunchMiniProgram.Resp();
        failed.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        answer.onResp(failed);
        assertEquals(0, ShadowToast.shownToastCount());
        WXLaunchMiniProgram.Resp bound = new WXLaunchMiniProgram.Resp();
        bound.errCode = BaseResp.ErrCode.ERR_OK;
        answer.onResp(bound);
        assertEquals(1, ShadowToast.shownToastCount());

        // an old WeChat gets the upgrade prompt and the screen waits for it
        installWeChat(0x21000000);
        WXEntryActivity.launchTime = 0; // a second later
        shadowOf(app).clearNextStartedActivities();
        WXEntryActivity.startCustomerService(page, service);
        Activity old = open(startedByApp());
        assertFalse(old.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
