/*
 * Main-screen presenter whose manager is the shared DeviceManager instance from getInstance.
 */
package com.xm.kotlin.main;

import com.manager.device.DeviceManager;
import com.xm.kotlin.base.XMBasePresenter;

public final class XMMainPresenter extends XMBasePresenter<DeviceManager> {
    /**
    * Create manager
    **/
    @Override
    public DeviceManager createManager() {
        return DeviceManager.getInstance();
    }
}
