/*
 * Runs the demo's account flow: login with a wrong and with the right password, the home device
 * list, and how the login button is drawn. Login goes through DemoStart helpers that fill in the
 * screen and read back which activity was started, and a failed login shows a toast with the error
 * code. The home test opens XMMainActivity from the login's Intent and lays out its device list.
 * It checks names, ids and online state, follows a row tap to the live view and switches tabs. The
 * first test also captures System.out to read what the login presenter prints after the PC-login
 * QR check.
 */
package com.xm.activity;

import static com.xm.activity.DemoStart.ACCOUNT;
import static com.xm.activity.DemoStart.PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrirex.kosapp.R;
import com.xm.activity.account.login.view.XMLoginActivity;
import com.xm.activity.device.monitor.view.XMMonitorActivity;
import com.xm.activity.main.XMMainActivity;
import com.xm.activity.main.devlist.adapter.XMDeviceListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;


@RunWith(RobolectricTestRunner.class)
public class DemoAccountTest {

    @Test
    public void loginOpensTheHomeOrShowsTheFailureCodeAndAuthorisesNoPcLoginOfItsOwn() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Standard output goes to a UTF-8 buffer so the Chinese message can be matched.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            XMLoginActivity login = DemoStart.loginScreen();
            DemoStart.login(login, ACCOUNT, "wrong");
            assertEquals("登录失败:-604", ShadowToast.getTextOfLatestToast());
            assertNull(DemoStart.opened(login));

            DemoStart.login(login, ACCOUNT, PASSWORD);
            Intent home = DemoStart.opened(login);
            assertEquals(XMMainActivity.class.getName(), home.getComponent().getClassName());
            // The presenter prints the server's answer to the PC-login QR check: no code is set.
            for (int i = 0; i < 2000 && !printed.toString("UTF-8").contains("授权"); i++) {
                Thread.sleep(10);
                DemoStart.idle();
            }
            assertTrue(printed.toString("UTF-8").contains("授权失败"));
        } finally {
            // Restoring the real stream in finally keeps later tests printing normally even when
            // an assertion fails.
            System.setOut(out);
        }
    }

    @Test
    public void homeListsTheAccountsDevicesWithTheirStateAndATapOpensTheLiveView() {
        XMLoginActivity login = DemoStart.loginScreen();
        DemoStart.login(login, ACCOUNT, PASSWORD);
        XMMainActivity home = Robolectric.buildActivity(XMMainActivity.class, DemoStart.opened(login)).setup().get();
        // The wait dialog was up while the states refreshed, and went once they had arrived.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(ShadowDialog.getShownDialogs().contains(wait));
        assertEquals("请稍候…", DemoStart.text(wait.getWindow().getDecorView(), R.id.tv_prompt));
        assertFalse(wait.isShowing());
        RecyclerView list = home.findViewById(R.id.rv_dev_list);
        // Measuring and laying out the list makes the adapter bind its rows, four for this
        // account.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(4, list.getChildCount());
        View first = list.getChildAt(0), offline = list.getChildAt(3);
        assertEquals("停车场NVR", DemoStart.text(first, R.id.tvTitle));
        assertEquals("A1B2C3D4E5F60718", DemoStart.text(first, R.id.tvSubTitle));
        // The right-hand text shows the online state as a number: 1 for this device and 0 for the
        // spare camera.
        assertEquals("在线状态:1", DemoStart.text(first, R.id.tv_right));
        assertEquals("备用相机", DemoStart.text(offline, R.id.tvTitle));
        assertEquals("在线状态:0", DemoStart.text(offline, R.id.tv_right));

        list.getChildAt(1).findViewById(R.id.lsi_dev_info).performClick();
        Intent live = DemoStart.opened(home);
        assertEquals(XMMonitorActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("B2C3D4E5F6071829", live.getStringExtra("devId"));
        // A tap between a refresh and the next layout has no row to open.
        XMDeviceListAdapter rows = (XMDeviceListAdapter) list.getAdapter();
        // Setting the adapter's own ids again acts as a refresh, and until the next layout the row
        // tap finds nothing to open.
        rows.setData(rows.devIds);
        list.getChildAt(1).findViewById(R.id.lsi_dev_info).performClick();
        assertNull(DemoStart.opened(home));

        Fragment devices = home.getSupportFragmentManager().findFragmentById(R.id.content);
        // The media tab hides the device fragment rather than removing it, and the device tab
        // shows it again.
        home.findViewById(R.id.media).performClick();
        // Tab changes commit fragment transactions; running them now brings isHidden up to date.
        home.getSupportFragmentManager().executePendingTransactions();
        assertEquals(1, home.currentTab);
        assertTrue(devices.isHidden());
        home.findViewById(R.id.devicelist).performClick();
        home.getSupportFragmentManager().executePendingTransactions();
        assertEquals(0, home.currentTab);
        assertFalse(devices.isHidden());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theLoginButtonShowsItsWord() {
        View button = DemoStart.loginScreen().findViewById(R.id.login_page_btn_login);
        button.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(96, View.MeasureSpec.EXACTLY));
        button.layout(0, 0, 600, 96);
        Bitmap shot = Bitmap.createBitmap(600, 96, Bitmap.Config.ARGB_8888);
        button.draw(new Canvas(shot));
        int dark = 0;
        for (int x = 0; x < 600; x++) {
            for (int y = 0; y < 96; y++) {
                int px = shot.getPixel(x, y);
                // Opaque pixels with a red channel below 0x80 count as dark; more than 50 of them
                // mean the label's strokes were drawn.
                if (Color.alpha(px) == 0xff && Color.red(px) < 0x80) dark++;
            }
        }
        assertTrue("the word's strokes: " + dark, dark > 50);
    }
}
