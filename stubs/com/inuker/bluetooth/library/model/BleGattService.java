/*
 * Stand-in for BluetoothKit's com.inuker.bluetooth.library.model.BleGattService.
 */
package com.inuker.bluetooth.library.model;

import java.util.UUID;

public class BleGattService {
    private final UUID uuid;

    public BleGattService(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUUID() {
        return uuid;
    }
}
