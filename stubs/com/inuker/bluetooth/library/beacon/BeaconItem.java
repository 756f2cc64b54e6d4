/*
 * Stand-in for BluetoothKit's com.inuker.bluetooth.library.beacon.BeaconItem: one advertisement
 * structure (length, type, data bytes).
 */
package com.inuker.bluetooth.library.beacon;

public class BeaconItem {
    public int len;
    public int type;
    public byte[] bytes;
}
