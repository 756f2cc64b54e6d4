/*
 * Declares the operations a device data center offers, keyed by device id: adding devices from
 * either a device-info object or an SDK device struct, looking up and changing device type,
 * counting online devices, removing devices and reading or storing the three system bean kinds per
 * device. It extends both a system-info interface and a base data-center interface, so an
 * implementation must supply their methods as well.
 */
package com.manager.db;

import com.lib.sdk.bean.SystemFunctionBean;
import com.lib.sdk.bean.SystemInfoBean;
import com.lib.sdk.bean.SystemInfoExBean;
import com.lib.sdk.struct.SDBDeviceInfo;

import device.manager.base.DevDataCenterBase;

import java.util.List;

public interface DevDataCenterInerface
        extends DevSystemInfoInterface, DevDataCenterBase 
{
    void addDev(XMDevInfo devInfo);

    /**
     * Overload of addDev for a single SDK device struct; addDevs takes a whole list of them.
     */
    void addDev(SDBDeviceInfo sdb_DeviceInfo);

    void addDevs(List<SDBDeviceInfo> list);
    
    int getDevType(String devId);
    
    void setDevType(String devId, int devType);
    
    XMDevInfo getDevInfo(String devId);

    int getOnlineDevCount();

    boolean removeDev(String devId);

    boolean removeDevs();

    boolean isLoginByAccount();

    boolean isDevExist(String devId);

    /**
     * Overloaded low-power check: this form judges a raw type code, the next looks a device up by
     * id.
     */
    boolean isLowPowerDev(int devType);
    
    boolean isLowPowerDev(String devId);

    SystemInfoBean getSystemInfo(String devId);

    SystemInfoExBean getSystemExInfo(String devId);

    SystemFunctionBean getSystemFunction(String devId);

    void setSystemInfo(String devId, SystemInfoBean systemInfoBean);

    void setSystemExInfo(String devId, SystemInfoExBean systemInfoExBean);

    void setSystemFunction(String devId, SystemFunctionBean systemFunctionBean);
}
