/*
 * Stand-in for the camera SDK's Wi-Fi helper com.utils.XMWifiManager: the phone's current Wi-Fi
 * (info, DHCP, SSID) and its scan result, from Android's WifiManager.
 */
package com.utils;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

public class XMWifiManager {
    private final WifiManager wifiManager;

    private XMWifiManager(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static XMWifiManager getInstance(Context context) {
        return new XMWifiManager(context);
    }

    public WifiInfo getWifiInfo() {
        return wifiManager.getConnectionInfo();
    }

    public DhcpInfo getDhcpInfo() {
        return wifiManager.getDhcpInfo();
    }

    /** The SSID as WifiInfo gives it (in quotes). */
    public String getSSID() {
        WifiInfo info = getWifiInfo();
        return info == null ? null : info.getSSID();
    }

    /** The scan result of the network with this SSID, or null. */
    public ScanResult getCurScanResult(String ssid) {
        List<ScanResult> results = wifiManager.getScanResults();
        if (results == null || ssid == null) {
            return null;
        }
        for (ScanResult r : results) {
            if (ssid.equals(r.SSID)) {
                return r;
            }
        }
        return null;
    }
}
