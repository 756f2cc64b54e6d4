/*
 * Stand-in for BluetoothKit's com.inuker.bluetooth.library.search.SearchResult: a found device.
 */
package com.inuker.bluetooth.library.search;

public class SearchResult {
    private final String address;
    private final String name;
    public byte[] scanRecord;

    public SearchResult(String address, String name, byte[] scanRecord) {
        this.address = address;
        this.name = name;
        this.scanRecord = scanRecord;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }
}
