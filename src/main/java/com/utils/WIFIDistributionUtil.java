/*
 * Builds uppercase hex command strings for sending Wi-Fi credentials to a Bluetooth device. Each
 * command is a fixed header, a two-byte payload length, a payload of length-prefixed SSID and
 * password bytes followed by an encryption-mode byte, and a one-byte checksum. getWifiEncrypt
 * turns a security description string into that mode number.
 */
package com.utils;

import com.blankj.utilcode.util.ConvertUtils;

public class WIFIDistributionUtil {

    public static WIFIDistributionUtil instance;

    public static WIFIDistributionUtil getInstance() {
        if (instance == null) {
            return new WIFIDistributionUtil();
        }
        return instance;
    }

    public class FunId {

        public static final String GET_NETWORK_STATE = "0001";
        public static final String DMS_BY_BLE = "0002";
        public static final String DMS_BY_AP = "0003";

    }

    public class CmdId {
        public static final String SEND = "01";
        public static final String RECEIVE = "02";
    }

    public class DataType {
        public static final String ENCRY_JSON = "01";
        public static final String ENCRY_BINARY = "00";
        public static final String NO_ENCRY_BINARY = "02";
    }

    /**
     * Checks run from most to least specific, so "[WPA2-PSK][WPA3-PSK]" returns 7 before the WPA3
     * test can return 6. Matching is case-sensitive, and unrecognized text returns 0.
     */
    public static int getWifiEncrypt(String target) {
        if (target.contains("WAPI") && target.contains("PSK")) {
            return 8;
        } else if (target.contains("WPA2") && target.contains("WPA3") && target.contains("PSK")) {
            return 7;
        } else if (target.contains("WPA3") && target.contains("PSK")) {
            return 6;
        } else if (target.contains("WPA2") && target.contains("ENTERPRISE")) {
            return 5;
        } else if (target.contains("WPA2") && target.contains("WPA-") && target.contains("PSK")) {
            return 4;
        } else if (target.contains("WPA2") && target.contains("PSK")) {
            return 3;
        } else if (target.contains("WPA-PSK")) {
            return 2;
        } else if (target.contains("WEP")) {
            return 1;
        } else {
            return 0;
        }
    }

    public final String getHeader() {
        // Yields six bytes: "8B8B" "01" "01" "0002" "00".
        return "8B8B" + CmdId.SEND + DataType.ENCRY_JSON + FunId.DMS_BY_BLE + "00";
    }

    /**
     * api:0002 协议，下发wifi ssid等信息到蓝牙设备上
     *
     * @param wifiMode 加密方式
     */
    public String combineWIFISSID(String ssid, String password, int wifiMode, String token) {

        StringBuilder sb = new StringBuilder();
        StringBuilder payload = new StringBuilder();

        // length fields count encoded bytes, not characters
        byte[] ssidBytes = ssid.getBytes();
        // A single hex byte holds lengths up to 255.
        payload.append(String.format("%02x", ssidBytes.length));

        payload.append(ConvertUtils.bytes2HexString(ssidBytes));

        byte[] passwordBytes = password.getBytes();
        payload.append(String.format("%02x", passwordBytes.length));

        payload.append(ConvertUtils.bytes2HexString(passwordBytes));

        // For example, mode 3 becomes "03".
        payload.append(String.format("%02x", wifiMode));

        // Each byte is two hex characters. For SSID "ab" and password "1234" the payload is
        // 1+2+1+4+1 = 9 bytes, which gives the length "0009".
        int length = payload.length() / 2;

        sb.append(getHeader()).
                append(String.format("%04x", length)).append(payload);

        // checksum: sum of all bytes modulo 256
        int checkSum = 0;
        String cmdTemp = sb.toString();
        // Sums every byte of the header, length and payload. The modulo keeps only the low byte of
        // the total.
        for (int i = 0; i < cmdTemp.length() / 2; i++) {
            String temp = cmdTemp.substring(2 * i, 2 * i + 2);
            checkSum = checkSum + Integer.parseInt(temp, 16);
        }
        String checksumStr = String.format("%02x", checkSum % 256);
        sb.append(checksumStr);

        // Uppercasing the whole string makes the formatted lowercase digits match the header's
        // case.
        return sb.toString().toUpperCase();
    }

}
