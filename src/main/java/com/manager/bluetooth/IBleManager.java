/*
 * Defines the Bluetooth operations: scan, connect, enable notifications, write bytes, send Wi-Fi
 * credentials, disconnect and release. Methods return nothing; results arrive later through
 * IBleManagerListener callbacks. A deviceId names a device that a scan has found.
 */
package com.manager.bluetooth;

import android.content.Context;

public interface IBleManager {

    /**
     * 开始扫描蓝牙设备
     */
    void startScan(Context context,IBleManagerListener bleListener);

    /**
     * 停止扫描设备
     */
    void stopScan();
    /**
     * 根据传进来的相对应的deviceId连接蓝牙设备
     */
    void connect(String deviceId, IBleManagerListener bleListener);
    /**
     * 根据传进来的相对应的deviceId在蓝牙设备连接成功后连接网路
     * @param authMode   WiFi加密方式
     */
    void connectWiFi(String deviceId, String ssid, String wifiPwd, String authMode,IBleManagerListener bleListener);

    /**
     * 传入相对的deviceId把已连接的蓝牙断开
     */
    void disConnect(String deviceId);

    /**
     * 激活相对应servicesUUID和charactersUUID的notify
     */
    void notify(String deviceId, IBleManagerListener bleListener);
    /**
     * 往传进来的deviceId蓝牙设备发送消息
     */
    void write(String deviceId,byte[] value, IBleManagerListener bleListener);

    /**
     * 释放对象
     */
    void release();
}
