/*
 * Stand-in for BluetoothKit's com.inuker.bluetooth.library.model.BleGattProfile: the services of
 * a connected device.
 */
package com.inuker.bluetooth.library.model;

import java.util.List;
import java.util.UUID;

public class BleGattProfile {
    private final List<BleGattService> services;

    public BleGattProfile(List<BleGattService> services) {
        this.services = services;
    }

    public BleGattService getService(UUID uuid) {
        for (BleGattService s : services) {
            if (s.getUUID().equals(uuid)) {
                return s;
            }
        }
        return null;
    }
}
