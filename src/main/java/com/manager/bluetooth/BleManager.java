/*
 * Wraps a BluetoothClient in one shared instance to scan for devices, connect to them, enable
 * notifications, write data and send Wi-Fi credentials. startScan creates the client and a map
 * keyed by the product ID that parseDevice reads from each advertisement, and every other method
 * finds its device in that map through getDevice, so a device must have been found by a scan
 * first. connect saves the GATT profile in a field that notify and write need before they do
 * anything. connectWiFi builds a command and hands it to write. release disconnects every known
 * device and drops the map and the client, so the next startScan creates them again.
 */
package com.manager.bluetooth;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ConvertUtils;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.lib.sdk.bean.bluetooth.XMBleInfo;
import com.utils.WIFIDistributionUtil;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.model.BleGattService;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * @function 蓝牙相关操作类
 */

public class BleManager implements IBleManager {
    /**
     * Created once by getInstance; release clears the fields but keeps this instance.
     */
    public static IBleManager instance = null;
    /**
     * The keys are product IDs, so the deviceId argument of the other methods is a product ID, not
     * a MAC address.
     */
    public HashMap<String, XMBleInfo> devices;
    public BluetoothClient client;
    /**
     * Only one profile is kept for all devices, so each connect callback overwrites the profile
     * from an earlier connection.
     */
    public BleGattProfile profile;

    /**
     * Synchronized so that two threads making the first call still share one instance.
     */
    public static synchronized IBleManager getInstance() {
        if (instance == null) {
            instance = new BleManager();
        }
        return instance;
    }

    /**
     * 扫描蓝牙
     */
    @Override
    public void startScan(Context context, final IBleManagerListener bleListener) {
        if (context == null) {
            throw new NullPointerException("Context null");
        }
        // The Context is used only when the client is first created; later calls reuse that
        // client.
        if (client == null) {
            client = new BluetoothClient(context);
        }
        // The map outlives a single scan, so a product ID seen in an earlier scan is not reported
        // again until release.
        if (devices == null) {
            devices = new HashMap<>();
        }
        // Four phases of 2000 ms each, alternating classic and LE, give about 8 seconds of
        // searching.
        SearchRequest request = new SearchRequest.Builder()
                .searchBluetoothClassicDevice(2000) // 先扫经典蓝牙2秒
                .searchBluetoothLeDevice(2000)      // 再扫BLE2秒
                .searchBluetoothClassicDevice(2000) // 再扫经典蓝牙2秒
                .searchBluetoothLeDevice(2000)      // 再扫BLE2秒
                .build();
        client.search(request, new SearchResponse() {

            @Override
            public void onSearchStarted() {

            }

            @Override
            public void onDeviceFounded(SearchResult result) {
                if (result == null){
                    return;
                }
                // With a null listener, found devices are not stored either, so connect and write
                // cannot find them later.
                if (bleListener != null) {
                    // 同一产品ID只回调一次
                    XMBleInfo info = parseDevice(result);
                    // The first device seen for a product ID is kept; another device with the same
                    // product ID is neither stored nor reported.
                    if (info != null && devices != null && !devices.containsKey(info.getProductId())) {
                        devices.put(info.getProductId(),info);
                        bleListener.onBleScanResult(info);
                    }
                }
            }

            @Override
            public void onSearchStopped() {

            }

            @Override
            public void onSearchCanceled() {

            }
        });
    }

    /**
     * 停止扫描
     */
    @Override
    public void stopScan() {
        if (client != null) {
            client.stopSearch();
        }
    }

    /**
     * 根据传进来的deviceId连接相对应的设备
     */
    @Override
    public void connect(String deviceId, final IBleManagerListener bleListener) {
        // An unknown ID returns without calling the listener.
        final XMBleInfo info = getDevice(deviceId);
        if (info == null) {
           return;
        }

        // Before startScan or after release the client is null, so nothing happens and the
        // listener is not called.
        if (client != null) {
            BleConnectOptions options = new BleConnectOptions.Builder()
                    .setConnectRetry(3)                              // 连接如果失败重试3次
                    .setConnectTimeout(30000)                       // 连接超时30s
                    .setServiceDiscoverRetry(3)                     // 发现服务如果失败重试3次
                    .setServiceDiscoverTimeout(20000)               // 发现服务超时20s
                    .build();

            client.connect(info.getMac(), options, new com.inuker.bluetooth.library.connect.response.BleConnectResponse() {
                @Override
                public void onResponse(int code, BleGattProfile profile) {
                    // The profile is saved before the listener runs, so notify or write called
                    // from onConnectBleResult can use it.
                    BleManager.this.profile = profile;
                    if (bleListener != null) {
                        bleListener.onConnectBleResult(code);
                    }

                    // 连接回调后再以512为参数发起一次请求
                    client.requestMtu(info.getMac(), 512, new com.inuker.bluetooth.library.connect.response.BleMtuResponse() {
                        @Override
                        public void onResponse(int code, Integer data) {
                            String info = "onResponse() called with: code = [" + code + "], data = [" + data + "]";
                        }
                    });
                }
            });

        }
    }

    /**
     * 根据传进来的deviceId蓝牙连接硬件
     */
    @Override
    public void connectWiFi(String deviceId, String ssid, String wifiPwd, String authMode, final IBleManagerListener bleListener) {
        // The result is a hex string that ConvertUtils turns into bytes; authMode is mapped to an
        // encryption value first.
        String command = WIFIDistributionUtil.getInstance().combineWIFISSID(ssid, wifiPwd, WIFIDistributionUtil.getWifiEncrypt(authMode), "");
        String result = "Connect WiFi:" + command;
        // The write result code is passed on as onConnectWiFiResult; if the device is unknown or
        // has no profile, no callback happens.
        write(deviceId, ConvertUtils.hexString2Bytes(command), new IBleManagerListener() {
            @Override
            public void onWriteBleResult(int code) {
                super.onWriteBleResult(code);
                if (bleListener != null) {
                    bleListener.onConnectWiFiResult(code);
                }
            }
        });
    }

    /**
     * 传入deviceId断开相对应的蓝牙连接
     */
    @Override
    public void disConnect(String deviceId) {
        XMBleInfo info = getDevice(deviceId);

        if (info == null) {
            return;
        }

        if (client != null) {
            // The device stays in the map, so it can be connected again without a new scan.
            client.disconnect(info.getMac());
        }
    }

    @Override
    public void notify(String deviceId, final IBleManagerListener bleListener) {
        XMBleInfo info = getDevice(deviceId);

        if (info == null) {
            return;
        }
        // Needs the profile from an earlier connect; without it the call does nothing and reports
        // nothing.
        if (client != null && profile != null) {
            // Notify and write use the same service but different characteristics, ending in 2b10
            // and 2b11.
            BleGattService service = profile.getService(UUID.fromString("00001910-0000-1000-8000-00805f9b34fb"));
            UUID character = UUID.fromString("00002b10-0000-1000-8000-00805f9b34fb");
            client.notify(info.getMac(), service.getUUID(), character, new com.inuker.bluetooth.library.connect.response.BleNotifyResponse() {
                @Override
                public void onNotify(UUID service, UUID character, byte[] value) {
                    if (bleListener != null) {
                        // Every incoming notification is passed on with code 0.
                        bleListener.onResponse(deviceId, value, 0);
                    }
                }

                @Override
                public void onResponse(int code) {
                    // Only a failure to enable notifications is reported, as onResponse with null
                    // data; success is not reported.
                    if (code != 0) {
                        if (bleListener != null) {
                            bleListener.onResponse(deviceId, null, code);
                        }
                    }
                }
            });
        }
    }

    /**
     * 只能传相对应的deviceId往硬件发送消息
     *
     * @param value       写入值
     */
    @Override
    public void write(String deviceId, byte[] value, final IBleManagerListener bleListener) {
        XMBleInfo info = getDevice(deviceId);

        if (info == null) {
            return;
        }
        if (client != null && profile != null) {
            BleGattService service = profile.getService(UUID.fromString("00001910-0000-1000-8000-00805f9b34fb"));
            UUID character = UUID.fromString("00002b11-0000-1000-8000-00805f9b34fb");
            client.write(info.getMac(), service.getUUID(), character, value, new com.inuker.bluetooth.library.connect.response.BleWriteResponse() {
                @Override
                public void onResponse(int code) {
                    if (bleListener != null) {
                        // The library's result code is passed through unchanged.
                        bleListener.onWriteBleResult(code);
                    }
                }
            });
        }
    }

    /**
     * 解析扫描到的数据是不是我们定义的串码
     */
    public final XMBleInfo parseDevice(SearchResult result) {
        // The advertisement is split into items, and the first item whose byte string ends in the
        // marker accepts the device. The product ID then comes from the third item's string
        // without its first four characters, so "ABCD1234" gives "1234". If no item has the
        // marker, null is returned.
        if (result == null){
            return null;
        }
        com.inuker.bluetooth.library.beacon.Beacon bleGattAdvPacketParser = new com.inuker.bluetooth.library.beacon.Beacon(result.scanRecord);

        List<com.inuker.bluetooth.library.beacon.BeaconItem> structures = bleGattAdvPacketParser.mItems;
        for (com.inuker.bluetooth.library.beacon.BeaconItem structure : structures) {
            String key = com.inuker.bluetooth.library.utils.ByteUtils.byteToString(structure.bytes);
            if (!TextUtils.isEmpty(key) && key.endsWith("8B8B8B8B")) {
                String productId = com.inuker.bluetooth.library.utils.ByteUtils.byteToString(structures.get(2).bytes);
                XMBleInfo info = new XMBleInfo();
                info.setName(result.getName());
                info.setMac(result.getAddress());
                info.setProductId(productId.substring(4));
                return info;
            }
        }
        return null;
    }

    /**
     * 根据deviceId拎来相应通讯的蓝牙对象
     */
    public final XMBleInfo getDevice(String deviceId) {
        // The map is null before the first startScan and after release.
        if (devices != null) {
            return devices.get(deviceId);
        }
        return null;
    }

    @Override
    public void release() {
        // Each known device is disconnected before the map is dropped, so no connection is left
        // open to a device the manager no longer tracks.
        if (devices != null && client != null) {
            for (Map.Entry<String, XMBleInfo> entry : devices.entrySet()) {
                XMBleInfo info = entry.getValue();
                if (info != null) {
                    client.disconnect(info.getMac());
                }
            }
            devices.clear();
            devices = null;
        }

        // Stopping the search also ends a scan that is still running before the client is dropped.
        if (client != null) {
            client.stopSearch();
            client = null;
        }
    }


}
