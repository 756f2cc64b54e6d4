/*
 * Declares presenter calls to start, stop and release a device-info query keyed by a string, plus
 * a getter for a random UUID.
 */
package com.manager.device.bind.qrcode.contract;

/**
 * Result of a QR-code Wi-Fi pairing, asked of the pairing server.
 */
public interface QRConfigResultContract {

    interface IQRConfigResultPresenter {
        void getQRConfigDevInfo(String str);

        String getQRConfigRandomUuid();

        void releaseGetQRConfigDevInfo();

        void stopGetQRConfigDevInfo();
    }
}
