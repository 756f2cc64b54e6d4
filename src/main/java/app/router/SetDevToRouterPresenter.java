/*
 * Adds a device to the router by QR code. It reads the phone's current Wi-Fi network and has the
 * device manager build a QR bitmap carrying the network name, encryption type, MAC and IP. It then
 * starts the QR process and returns the bitmap for display. When the manager reports that the
 * device has joined, the device is added to the account and the view is told of success; a
 * negative state reports failure instead.
 */
package app.router;

import android.graphics.Bitmap;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Message;
import android.text.format.Formatter;

import com.lib.MsgContent;
import com.manager.account.AccountManager;
import com.manager.account.BaseAccountManager;
import com.manager.db.XMDevInfo;
import com.manager.device.DeviceManager;
import com.utils.XMWifiManager;
import com.utils.XUtils;
import com.xm.activity.base.XMBasePresenter;
import com.xm.activity.device.router.contract.SetDevToRouterByQrCodeContract;

public class SetDevToRouterPresenter extends XMBasePresenter<DeviceManager>  implements SetDevToRouterByQrCodeContract.ISetDevToRouterByQrCodePresenter {

    public SetDevToRouterByQrCodeContract.ISetDevToRouterByQrCodeView view;

    public XMWifiManager wifiManager;

    public ScanResult scanResult;

    public SetDevToRouterPresenter(SetDevToRouterByQrCodeContract.ISetDevToRouterByQrCodeView view) {
        this.view = view;
        wifiManager = XMWifiManager.getInstance(view.getContext());
    }

    /**
     * 开启二维码配网
     *
     * @return 配网二维码
     */
    @Override
    public Bitmap startSetDevToRouterByQrCode() {
        WifiInfo wifiInfo = wifiManager.getWifiInfo();
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        String ssid = XUtils.initSSID(wifiManager.getSSID());
        // The scan result for the current network is kept in a field; its capabilities string
        // decides the encryption type passed to the QR code.
        scanResult = wifiManager.getCurScanResult(ssid);
        // DhcpInfo holds the address as an int, which Formatter turns into dotted-decimal text for
        // the QR payload.
        String ip = Formatter.formatIpAddress(dhcpInfo.ipAddress);
        // Colons are stripped from the MAC, so aa:bb:cc:dd:ee:ff becomes aabbccddeeff.
        String mac = wifiInfo.getMacAddress().replace(":", "");
        int type = XUtils.getEncrypPasswordType(scanResult.capabilities);
        Bitmap bitmap = manager.initDevToRouterByQrCode(ssid, "WIFI_PASSWORD_PLACEHOLDER", type, mac, ip, new DeviceManager.OnDevWiFiSetListener() {
            @Override
            public void onDevWiFiSetResult(XMDevInfo xmDevInfo) {
                //流程走完后,需要将添加的设备添加到账号中
                AccountManager.getInstance().addDev(xmDevInfo, new BaseAccountManager.OnAccountManagerListener() {
                    @Override
                    public void onSuccess(int msgId) {

                    }

                    @Override
                    public void onFailed(int msgId, int errorId) {

                    }

                    @Override
                    public void onFunSDKResult(Message msg, MsgContent msgContent) {

                    }
                });
                // The view hears of success as soon as addDev has been requested, without waiting
                // for that call's own result, whose handlers here do nothing.
                view.onSetDevTouRouterResult(true, xmDevInfo);
            }

            @Override
            public void onDevWiFiSetState(int state) {
                // Only negative states count as failure; zero and positive states produce no view
                // update.
                if (state < 0) {
                    view.onSetDevTouRouterResult(false, null);
                }
            }
        });
        // The process starts only after initDevToRouterByQrCode has received the network details
        // and the listener.
        manager.startDevToRouterByQrCode();
        return bitmap;
    }

    /**
     * 停止二维码配网
     */
    @Override
    public void stopSetDevToRouterByQrCode() {
        manager.stopDevToRouterByQrCode();
    }

    @Override
    public DeviceManager getManager() {
        return DeviceManager.getInstance();
    }


}
