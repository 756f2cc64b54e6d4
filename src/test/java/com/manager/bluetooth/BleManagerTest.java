/*
 * Drives BleManager through scan, connect, notify and Wi-Fi setup. It checks that the listener
 * events arrive in order, and that the bytes written to the device match the frame
 * WIFIDistributionUtil builds. Callbacks are posted to the main looper, so idle() follows each
 * step. ble.client records written frames by MAC.
 */
package com.manager.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.ConvertUtils;
import com.lib.sdk.bean.bluetooth.XMBleInfo;
import com.utils.WIFIDistributionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BleManagerTest {

    /**
     * Runs the pending main-looper tasks, where BleManager's callbacks are delivered.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scanConnectAndSendTheWifiFrame() {
        final List<String> events = new ArrayList<>();
        IBleManagerListener listener = new IBleManagerListener() {
            @Override
            public void onBleScanResult(XMBleInfo info) {
                events.add("found:" + info.getProductId() + ":" + info.getMac());
            }

            @Override
            public void onConnectBleResult(int result) {
                events.add("connect:" + result);
            }

            @Override
            public void onConnectWiFiResult(int result) {
                events.add("wifi:" + result);
            }

            @Override
            public void onResponse(String deviceId, byte[] result, int code) {
                events.add("answer:" + deviceId + ":" + new String(result));
            }
        };
        BleManager ble = (BleManager) BleManager.getInstance();
        ble.startScan(RuntimeEnvironment.getApplication(), listener);
        idle();
        ble.startScan(RuntimeEnvironment.getApplication(), listener); // a device is reported once
        idle();
        // Devices are addressed by product id; the MAC appears only in the scan result and the
        // write log.
        ble.connect("00010203", listener);
        idle();
        ble.notify("00010203", listener);
        idle();
        // The security string is turned into type 3, the same type the expected frame below is
        // built with.
        ble.connectWiFi("00010203", "KOS-Park", "12345678", "[WPA2-PSK-CCMP][ESS]", listener);
        ble.connect("99999999", listener); // not found: nothing happens
        idle();
        // A single found event despite two scans, then connect, wifi and the device's OK answer,
        // in that order; the unknown id adds nothing.
        assertEquals(List.of("found:00010203:C8:47:8C:00:11:22", "connect:0", "wifi:0", "answer:00010203:OK"), events);

        // Writes are logged under the MAC, so the product id given to connectWiFi was resolved to
        // that MAC.
        String frame = ConvertUtils.bytes2HexString(ble.client.getWritten("C8:47:8C:00:11:22").get(0));
        assertEquals(WIFIDistributionUtil.getInstance().combineWIFISSID("KOS-Park", "12345678", 3, ""), frame);
        assertTrue(frame.startsWith("8B8B01010002000013")); // 19 payload bytes
        assertEquals("03", frame.substring(frame.length() - 4, frame.length() - 2)); // WPA2-PSK
        // release drops the device table, leaving devices null rather than empty.
        ble.release();
        assertEquals(null, ble.devices);
    }
}
