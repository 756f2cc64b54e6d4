/*
 * Checks the PC sign-in flow that starts from the home page's scanner bridge call. A scan result
 * reaches the home fragment's onActivityResult; when it carries a uuid, the server records the
 * signed-in number for that uuid and the confirm screen opens. Confirming there changes the
 * server's record for the uuid to a "pc:"-prefixed number, while cancelling only closes the
 * screen.
 */
package com.lanrirex.kosapp.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lanrirex.kosapp.R;
import com.lanrirex.kosapp.ServerSupport;
import com.lanrirex.kosapp.data.InfoCache;
import com.lanrirex.kosapp.ui.MainActivity;
import com.lanrirex.kosapp.ui.webfragment.SmartRefreshWebFragment;
import com.lanrirex.kosapp.ui.webview.AndroidInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PcLoginTest {
    private StandInServer server;

    @Before
    public void signIn() throws Exception {
        server = ServerSupport.start();
        // The returned session is not kept; these tests need only a signed-in state on the server.
        ServerSupport.signIn(server, "13800138000");
        InfoCache.putIsFirstOpen(false);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aScannedPcCodeIsConfirmedWithTheServerAndTheConfirmScreenLogsThePcIn() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SmartRefreshWebFragment home = null;
        // Keeps the last tab fragment found, which is the one whose bridge and onActivityResult
        // the test then uses as the home page.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SmartRefreshWebFragment) home = (SmartRefreshWebFragment) f;
        }
        ServerSupport.settle();
        // Intents started during startup are dropped so the next one read is the scanner.
        shadowOf(main).clearNextStartedActivities();

        // the page's scanner button opens the scanner
        AndroidInterface page = (AndroidInterface) shadowOf(home.agentWeb.getWebCreator().getWebView()).getJavascriptInterface("appManage");
        page.scanner();
        ShadowLooper.idleMainLooper();
        assertEquals(ScannerActivity.class.getName(), ServerSupport.next(main).getComponent().getClassName());

        // a camera result that is no PC code
        home.onActivityResult(0xc0de, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "hello"));
        // Only the prefix is compared, since the toast can carry more text after the invalid-code
        // message.
        assertEquals(main.getString(R.string.kt_not_valid_qr_code), ServerSupport.lastToast().substring(0, main.getString(R.string.kt_not_valid_qr_code).length()));

        // an album result with uuid=: the server is told, the confirm screen opens
        home.onActivityResult(0xc0de, 111, new Intent().putExtra("result", "https://127.0.0.1/pc?uuid=u-9&t=1"));
        ServerSupport.settle();
        assertEquals("13800138000", server.app.pcLogins.get("u-9"));
        Intent confirm = ServerSupport.next(main);
        assertEquals(PcConfirmActivity.class.getName(), confirm.getComponent().getClassName());

        // Two separate screens are built from the same confirm intent: cancelling the first closes
        // it, and only the second one's confirmation updates the server.
        PcConfirmActivity cancel = Robolectric.buildActivity(PcConfirmActivity.class, confirm).setup().get();
        cancel.findViewById(R.id.btnCancel).performClick();
        assertTrue(cancel.isFinishing());

        PcConfirmActivity screen = Robolectric.buildActivity(PcConfirmActivity.class, confirm).setup().get();
        screen.findViewById(R.id.btnConfirmLogin).performClick();
        ServerSupport.settle();
        assertEquals("pc:13800138000", server.app.pcLogins.get("u-9"));
        assertTrue(screen.isFinishing());
    }
}
