/*
 * Stand-in for BluetoothKit's com.inuker.bluetooth.library.connect.response.BleMtuResponse.
 */
package com.inuker.bluetooth.library.connect.response;



public interface BleMtuResponse {
    void onResponse(int code, Integer mtu);
}
