/*
 * Checks adding a device through a QR code that carries the phone's current Wi-Fi. Before login,
 * the Wi-Fi manager's shadow is given a connection, a matching WPA2 scan result and a DHCP
 * address. The home's add action then opens the QR screen, and the code it shows is decoded with
 * ZXing so its fields can be checked. Finally the test waits for the joining device to be reported
 * and checks that it is in both the local device list and the cloud account.
 */
package com.xm.activity;

import static com.xm.activity.DemoStart.ACCOUNT;
import static com.xm.activity.DemoStart.PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lanrirex.kosapp.R;
import com.lib.SimulatedCloud;
import com.manager.db.DevDataCenter;
import com.xm.activity.account.login.view.XMLoginActivity;
import com.xm.activity.main.XMMainActivity;
import com.xm.activity.device.router.view.SetDevToRouterByQrCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Collections;


@RunWith(RobolectricTestRunner.class)
public class DemoRouterTest {

    @Test
    public void qrCodeCarriesTheCurrentWifiAndTheDeviceThatJoinsIsAddedToTheAccount() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // The SSID, MAC and scan result must agree: the QR's S and M fields come from this
        // connection, with the MAC's colons removed, and the WPA2 capabilities of the scan result
        // with the same name are expected to give E:3.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("KOS-Office");
        shadowOf(info).setMacAddress("aa:bb:cc:dd:ee:ff");
        shadowOf(wifi).setConnectionInfo(info);
        ScanResult scan = new ScanResult();
        scan.SSID = "KOS-Office";
        scan.capabilities = "[WPA2-PSK-CCMP][ESS]";
        shadowOf(wifi).setScanResults(Collections.singletonList(scan));
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 0x0A01A8C0; // 192.168.1.10
        shadowOf(wifi).setDhcpInfo(dhcp);

        XMLoginActivity login = DemoStart.loginScreen();
        DemoStart.login(login, ACCOUNT, PASSWORD);
        // The account starts with four devices; the new one is checked by its id further down.
        assertEquals(4, DevDataCenter.getInstance().getDevList().size());
        // the home's add action opens the router QR screen
        XMMainActivity home = Robolectric.buildActivity(XMMainActivity.class, DemoStart.opened(login)).setup().get();
        TextView add = home.titleBar.findViewById(R.id.tv_right);
        assertEquals("添加设备", add.getText().toString());
        add.performClick();
        SetDevToRouterByQrCodeActivity screen = Robolectric.buildActivity(SetDevToRouterByQrCodeActivity.class,
                DemoStart.opened(home)).setup().get();

        // The pixels are read back from the bitmap on screen and decoded, so the check covers what
        // the user would scan.
        Bitmap qr = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText();
        // Only the fields up to the address line are fixed; anything after them is left unchecked.
        assertTrue(text, text.startsWith("S:KOS-Office\nP:WIFI_PASSWORD_PLACEHOLDER\nE:3\nM:aabbccddeeff\nI:192.168.1.10\n"));

        // The join answer arrives asynchronously, so the loop sleeps and drains the main looper
        // until any toast appears, giving up after 2000 rounds of 10 ms; the extra idle lets tasks
        // queued alongside the toast finish before the lists are read.
        for (int i = 0; i < 2000 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
            DemoStart.idle();
        }
        DemoStart.idle();
        assertEquals("设备已连接到路由器", ShadowToast.getTextOfLatestToast());
        assertTrue(DevDataCenter.getInstance().getDevList().contains("E5F6071829304152"));
        assertTrue(SimulatedCloud.get().accounts.get(ACCOUNT).devices.contains("E5F6071829304152"));
        // The title bar's back icon must finish the QR screen.
        screen.titleBar.findViewById(R.id.iv_left).performClick();
        assertTrue(screen.isFinishing());
    }
}
