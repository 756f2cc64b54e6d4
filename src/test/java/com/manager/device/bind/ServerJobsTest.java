/*
 * Runs the SDK's server jobs against the shared StandInServer and SimulatedCloud. It covers QR
 * pairing results, replies that are not JSON, a batch firmware check, and cloud login with device
 * states and PC-login codes. setUp starts the server, resets the cloud and clears two singletons;
 * tearDown points the SDK back at its own settings. Callbacks append to events, and
 * SdkServer.await pumps the main looper until the expected count is reached.
 */
package com.manager.device.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lib.SimulatedCloud;
import com.lib.sdk.bean.DevFirmwareInfoBean;
import com.manager.SdkServer;
import com.manager.account.BaseAccountManager;
import com.manager.account.XMAccountManager;
import com.manager.db.DevDataCenter;
import com.manager.db.XMDevInfo;
import com.manager.devfirmware.DevFirmwareCheckManager;
import com.manager.device.DeviceManager;
import com.manager.device.bind.qrcode.presenter.QRConfigResultManager;
import com.xm.base.OkHttpManager;

import android.os.Message;

import com.lib.MsgContent;

import okhttp3.ResponseBody;
import retrofit2.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
    /**
     * Assertions index by arrival order, so one extra or missing callback shifts every later
     * check.
     */
    final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        SdkServer.start();
        SimulatedCloud.reset();
        // Nulling the singletons makes getInstance build fresh managers, so listeners and state
        // from an earlier test do not receive or affect this test's callbacks.
        QRConfigResultManager.instance = null;
        DevFirmwareCheckManager.instance = null;
    }

    @After
    public void tearDown() {
        // Only the server base is reset; the server keeps running for later tests.
        SdkServer.release();
    }

    @Test
    public void qrPairingReportsTheDeviceTheTimeoutOrAnotherCode() throws Exception {
        DeviceManager.OnDevWiFiSetListener listener = new DeviceManager.OnDevWiFiSetListener() {
            @Override
            public void onDevWiFiSetState(int state) {
                events.add(state);
            }

            @Override
            public void onDevWiFiSetResult(XMDevInfo info) {
                events.add(info.getDevId() + ":" + info.getDevUserName());
            }
        };
        DeviceManager dm = DeviceManager.getInstance();
        assertNotNull(dm.initDevToRouterByQrCode("KOS-Park", "12345678", 3, "aabbccddeeff", "192.0.2.8", listener));
        QRConfigResultManager qr = QRConfigResultManager.getInstance();
        qr.setOnDevWiFiSetListener(listener);
        // shown, but no device joined yet
        qr.getQRConfigDevInfo(qr.getQRConfigRandomUuid());
        // With no device joined, the query for the issued uuid ends with QR_CONFIG_ERROR_TIME_OUT
        // as the first event.
        SdkServer.await(() -> events.size() == 1);
        assertEquals(QRConfigResultManager.QR_CONFIG_ERROR_TIME_OUT, events.get(0));

        // Once started, pairing reports state 0, then the joined device's id and user name, taking
        // events to three.
        dm.startDevToRouterByQrCode();
        SdkServer.await(() -> events.size() == 3);
        assertEquals(0, events.get(1));
        assertEquals("E5F6071829304152:admin", events.get(2));

        // A uuid other than the issued one is answered with QR_CONFIG_ERROR_NOT_SAME_UUID.
        qr.getQRConfigDevInfo("0123456789abcdef0123456789abcdef");
        SdkServer.await(() -> events.size() == 4);
        assertEquals(QRConfigResultManager.QR_CONFIG_ERROR_NOT_SAME_UUID, events.get(3));
        // Stops the pairing job so it does not keep running into later tests.
        dm.stopDevToRouterByQrCode();
    }

    @Test
    public void aReplyThatIsNotJsonEndsTheQueryAndTheFirmwareCheck() {
        QRConfigResultManager qr = QRConfigResultManager.getInstance();
        qr.setOnDevWiFiSetListener(new DeviceManager.OnDevWiFiSetListener() {
            @Override
            public void onDevWiFiSetState(int state) {
                events.add(state);
            }

            @Override
            public void onDevWiFiSetResult(XMDevInfo info) {
            }
        });
        // The callback is invoked directly with a successful HTTP response whose body is HTML; the
        // failed parse is reported as NOT_SAME_UUID.
        qr.createCallback().onResponse(null, Response.success(ResponseBody.create(null, "<html>100% busy</html>")));
        assertEquals(List.of(QRConfigResultManager.QR_CONFIG_ERROR_NOT_SAME_UUID), events);

        DevFirmwareCheckManager m = DevFirmwareCheckManager.getInstance((devId, b) -> events.add(devId));
        // checking is set by hand so the test can see a non-JSON firmware reply clear it.
        m.checking = true;
        m.createCheckCallback().onResponse(null, Response.success(ResponseBody.create(null, "<html>busy</html>")));
        assertFalse(m.checking);
    }

    @Test
    public void firmwareOfEachDeviceComesInOneRequest() throws Exception {
        final Map<String, DevFirmwareInfoBean> found = new HashMap<>();
        DevFirmwareCheckManager.OnDevFirmwareCheckResultListener listener = (devId, b) -> found.put(devId, b);
        DevFirmwareCheckManager m = DevFirmwareCheckManager.getInstance(listener);
        // All three ids go in one call; checking stays true until the reply is handled, which is
        // what await waits on.
        m.checkAllDevFirmware(new String[]{"A1B2C3D4E5F60718", "B2C3D4E5F6071829", "C3D4E5F607182930"});
        SdkServer.await(() -> !m.checking);
        // Only two devices have firmware on the server, so the third produces no listener call.
        assertEquals(2, found.size());
        assertEquals("NVR_V5.00.R02.20261130.bin", found.get("A1B2C3D4E5F60718").getFileName());
        assertEquals(1, found.get("B2C3D4E5F6071829").getFileLevel());
        // checkDevFirmware is true for a device with found firmware and false for one without.
        assertTrue(m.checkDevFirmware("A1B2C3D4E5F60718"));
        assertEquals(false, m.checkDevFirmware("C3D4E5F607182930"));
        // The listener is called with null for the removed id, which overwrites its map entry.
        m.removeFirmwareInfo("A1B2C3D4E5F60718");
        assertNull(found.get("A1B2C3D4E5F60718"));
        m.release();
    }

    @Test
    public void cloudLoginChecksThePasswordThenAuthorisesAPcLogin() throws Exception {
        BaseAccountManager.OnAccountManagerListener listener = new BaseAccountManager.OnAccountManagerListener() {
            @Override
            public void onSuccess(int msgId) {
                events.add("ok");
            }

            @Override
            public void onFailed(int msgId, int errorId) {
                events.add(errorId);
            }

            @Override
            public void onFunSDKResult(Message msg, MsgContent ex) {
            }
        };
        XMAccountManager am = XMAccountManager.getInstance();
        // A wrong password ends in onFailed with error -604, not onSuccess.
        am.login("parking", "wrong", 6, listener);
        SdkServer.await(() -> events.size() == 1);
        assertEquals(-604, events.get(0));
        // A successful login fills the device list in server order and stores each device's name
        // in DevDataCenter.
        am.login("parking", "Kos2024!", 6, listener);
        SdkServer.await(() -> events.size() == 2);
        assertEquals("ok", events.get(1));
        assertEquals(List.of("A1B2C3D4E5F60718", "B2C3D4E5F6071829", "C3D4E5F607182930", "D4E5F60718293041"), am.getDevList());
        assertEquals("停车场NVR", DevDataCenter.getInstance().getDevInfo("A1B2C3D4E5F60718").getDevName());

        // onUpdateCompleted fires once, after the states of all four devices are known.
        am.updateAllDevStateFromServer(am.getDevList(), new BaseAccountManager.OnDevStateListener() {
            @Override
            public void onUpdateDevState(String devId) {
            }

            @Override
            public void onUpdateCompleted() {
                events.add("states");
            }
        });
        SdkServer.await(() -> events.size() == 3);
        // The states are the ones SimulatedCloud holds: 1 for the first device and 0 for the last.
        assertEquals(1, am.getDevState("A1B2C3D4E5F60718"));
        assertEquals(0, am.getDevState("D4E5F60718293041"));

        final List<Object> pc = new ArrayList<>();
        OkHttpManager.OnOkHttpListener<Boolean> qrListener = new OkHttpManager.OnOkHttpListener<Boolean>() {
            @Override
            public void onSuccess(String msg, Boolean ok) {
                pc.add(ok);
            }

            @Override
            public void onFailed(int code, String msg) {
                pc.add(code);
            }
        };
        String qrCode = "80263F2F62A1B6F77012CDAD5265B79AC22ECDCB7651FFA405CE5227CBE43373F85742EF48FCC5D680E4E12B4F5A1BBE";
        // Both codes are answered through onSuccess: true for the PC-login code and false for the
        // arbitrary string; neither reaches onFailed.
        am.checkQrCodeForPcLogin(qrCode, qrListener);
        SdkServer.await(() -> pc.size() == 1);
        am.checkQrCodeForPcLogin("not-a-pc-login-code", qrListener);
        SdkServer.await(() -> pc.size() == 2);
        assertEquals(List.of(true, false), pc);
    }
}
