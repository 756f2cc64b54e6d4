/*
 * Pairs the QR-code setup screen with its presenter. Starting returns a Bitmap and stopping ends
 * the setup. The result comes back through onSetDevTouRouterResult with the device's XMDevInfo,
 * and getContext supplies the view's Context.
 */
package com.xm.activity.device.router.contract;

import android.content.Context;
import android.graphics.Bitmap;

import com.manager.db.XMDevInfo;

public interface SetDevToRouterByQrCodeContract {

    interface ISetDevToRouterByQrCodeView {
        void onSetDevTouRouterResult(boolean success, XMDevInfo devInfo);

        Context getContext();
    }

    interface ISetDevToRouterByQrCodePresenter {
        Bitmap startSetDevToRouterByQrCode();

        void stopSetDevToRouterByQrCode();
    }
}
