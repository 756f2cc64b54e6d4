/*
 * Callback base class whose methods are all empty, so a caller overrides only the results it
 * needs: scan hits, result codes, and notification data.
 */
package com.manager.bluetooth;

import com.lib.sdk.bean.bluetooth.XMBleInfo;

/**
 * 为了及时快速回调蓝牙连接状态等
 */

public class IBleManagerListener{
    public IBleManagerListener() {
    }

    public void onBleScanResult(XMBleInfo info){};
    public void onConnectBleResult(int result){};
    public void onConnectWiFiResult(int result){};
    public void onWriteBleResult(int result){};
    public void onResponse(String deviceId, byte[] result, int code){};

}
