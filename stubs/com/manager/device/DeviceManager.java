/*
 * Stand-in for the camera SDK's device manager com.manager.device.DeviceManager: makes the players
 * and config managers of a device, reads its channel titles, and pairs a new device by the
 * Wi-Fi QR code (the device joins the simulated pairing server, QRConfigResultManager asks it).
 */
package com.manager.device;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.basic.G;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.lib.SimulatedCloud;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.lib.sdk.struct.SDK_ChannelNameConfigAll;
import com.manager.base.BaseManager;
import com.manager.db.DevDataCenter;
import com.manager.db.XMDevInfo;
import com.manager.device.bind.qrcode.presenter.QRConfigResultManager;
import com.manager.device.config.DevConfigManager;
import com.manager.device.media.MediaManager;
import com.manager.device.media.attribute.PlayerAttribute;
import com.manager.device.media.attribute.RecordPlayerAttribute;
import com.manager.device.media.monitor.MonitorManager;
import com.manager.device.media.playback.CloudRecordManager;
import com.manager.device.media.playback.DevRecordManager;
import com.manager.device.media.playback.RecordManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceManager extends BaseManager implements IFunSDKResult {

    public interface OnDevManagerListener<T> {
        void onSuccess(String devId, int msgId, T data);

        void onFailed(String devId, int msgId, String jsonName, int errorId);
    }

    public interface OnDevWiFiSetListener {
        void onDevWiFiSetState(int state);

        void onDevWiFiSetResult(XMDevInfo devInfo);
    }

    private static DeviceManager instance;
    private final int userId;
    private int nextSeq = 1;
    private final Map<Integer, Object[]> pending = new HashMap<>();
    private final Map<String, DevConfigManager> configManagers = new HashMap<>();
    private OnDevWiFiSetListener wifiSetListener;
    private String qrUuid;

    public static synchronized DeviceManager getInstance() {
        if (instance == null) {
            instance = new DeviceManager();
        }
        return instance;
    }

    public DeviceManager() {
        userId = FunSDK.RegUser(this);
        initialized = true;
    }

    public synchronized DevConfigManager getDevConfigManager(String devId) {
        DevConfigManager m = configManagers.get(devId);
        if (m == null) {
            m = DevConfigManager.create(devId);
            configManagers.put(devId, m);
        }
        return m;
    }

    /** A live-view player of channel 0 of the device, drawing into the container. */
    public MonitorManager createMonitorPlayer(ViewGroup container, String devId) {
        PlayerAttribute attr = new PlayerAttribute(devId);
        return new MonitorManager(container, attr);
    }

    /** A recording player: playType MediaManager.PLAY_DEV_PLAYBACK (1) or PLAY_CLOUD_PLAYBACK (2). */
    public RecordManager createRecordPlayer(ViewGroup container, String devId, int playType) {
        RecordPlayerAttribute attr = new RecordPlayerAttribute(devId);
        RecordManager m = playType == MediaManager.PLAY_CLOUD_PLAYBACK
                ? new CloudRecordManager(container, attr) : new DevRecordManager(container, attr);
        m.setPlayMode(playType);
        return m;
    }

    /**
     * The device's channel titles (a login with its local password first); they are also kept in
     * the device's SDBDeviceInfo.channel.
     */
    public void getChannelInfo(String devId, OnDevManagerListener<SDK_ChannelNameConfigAll> listener) {
        int s;
        synchronized (this) {
            s = nextSeq++;
            pending.put(s, new Object[]{devId, listener});
        }
        FunSDK.DevGetChnName(userId, devId, s);
    }

    @Override
    @SuppressWarnings("unchecked")
    public int OnFunSDKResult(Message msg, MsgContent ex) {
        Object[] req;
        synchronized (this) {
            req = pending.remove(ex.seq);
        }
        if (req == null || msg.what != FunSDK.EMSG_DEV_GET_CHN_NAME) {
            return 0;
        }
        String devId = (String) req[0];
        OnDevManagerListener<SDK_ChannelNameConfigAll> listener = (OnDevManagerListener<SDK_ChannelNameConfigAll>) req[1];
        if (msg.arg1 < 0) {
            if (listener != null) {
                listener.onFailed(devId, msg.what, "ChannelTitle", msg.arg1);
            }
            return 0;
        }
        List<String> titles = JSON.parseArray(ex.str, String.class);
        SDK_ChannelNameConfigAll channel = new SDK_ChannelNameConfigAll();
        channel.nChnCount = Math.min(titles.size(), SDK_ChannelNameConfigAll.MAX_CHANNEL);
        for (int i = 0; i < channel.nChnCount; i++) {
            G.SetValue(channel.st_channelTitle[i], titles.get(i));
        }
        XMDevInfo info = DevDataCenter.getInstance().getDevInfo(devId);
        if (info != null) {
            SDBDeviceInfo sdb = info.getSdbDevInfo();
            if (sdb != null) {
                sdb.channel = channel;
            }
        }
        if (listener != null) {
            listener.onSuccess(devId, msg.what, channel);
        }
        return 0;
    }

    /**
     * The QR code a new device scans to join the Wi-Fi: SSID, password, encryption type, the
     * phone's MAC and IP, and the pairing uuid the device reports to the pairing server.
     */
    public Bitmap initDevToRouterByQrCode(String ssid, String pwd, int encType, String mac, String ip, OnDevWiFiSetListener listener) {
        wifiSetListener = listener;
        qrUuid = QRConfigResultManager.getInstance().getQRConfigRandomUuid();
        SimulatedCloud cloud = SimulatedCloud.get();
        synchronized (cloud) {
            // shown, no device has joined with it yet
            cloud.pairings.put(qrUuid, null);
        }
        String text = "S:" + ssid + "\nP:" + pwd + "\nE:" + encType + "\nM:" + mac + "\nI:" + ip + "\nB:" + qrUuid + "\n";
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            int w = m.getWidth();
            int h = m.getHeight();
            int[] px = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    px[y * w + x] = m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
                }
            }
            Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bmp.setPixels(px, 0, w, 0, 0, w, h);
            return bmp;
        } catch (WriterException e) {
            return null;
        }
    }

    /** The simulated device scans the code, joins and reports to the pairing server; then it is asked for. */
    public void startDevToRouterByQrCode() {
        if (qrUuid == null) {
            return;
        }
        SimulatedCloud cloud = SimulatedCloud.get();
        synchronized (cloud) {
            cloud.pairings.put(qrUuid, cloud.pairingSerial);
        }
        QRConfigResultManager qr = QRConfigResultManager.getInstance();
        qr.setOnDevWiFiSetListener(wifiSetListener);
        qr.getQRConfigDevInfo(qrUuid);
    }

    public void stopDevToRouterByQrCode() {
        QRConfigResultManager.getInstance().releaseGetQRConfigDevInfo();
        qrUuid = null;
    }
}
