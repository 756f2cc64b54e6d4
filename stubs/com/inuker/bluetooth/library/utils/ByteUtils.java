/*
 * Stand-in for BluetoothKit's com.inuker.bluetooth.library.utils.ByteUtils.
 */
package com.inuker.bluetooth.library.utils;

public class ByteUtils {
    /** Upper-case hex of the bytes ("" for null). */
    public static String byteToString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        if (bytes != null) {
            for (byte b : bytes) {
                sb.append(String.format("%02X", b & 0xff));
            }
        }
        return sb.toString();
    }
}
