/*
 * Stand-in for the camera SDK's device registry com.manager.db.DevDataCenter (implements the
 * held DevDataCenterInerface): the devices of the current account by serial, their system beans,
 * and the per-minute recording flags of the last record search.
 */
package com.manager.db;

import com.basic.G;
import com.lib.sdk.bean.SystemFunctionBean;
import com.lib.sdk.bean.SystemInfoBean;
import com.lib.sdk.bean.SystemInfoExBean;
import com.lib.sdk.struct.SDBDeviceInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DevDataCenter implements DevDataCenterInerface {
    private static DevDataCenter instance;

    private final Map<String, XMDevInfo> devs = new LinkedHashMap<>();
    private final TreeMap<Integer, Boolean> hasRecordFile = new TreeMap<>();
    private boolean loginByAccount;

    public static synchronized DevDataCenter getInstance() {
        if (instance == null) {
            instance = new DevDataCenter();
        }
        return instance;
    }

    public synchronized void setLoginByAccount(boolean byAccount) {
        this.loginByAccount = byAccount;
    }

    @Override
    public synchronized void addDev(XMDevInfo devInfo) {
        if (devInfo != null && devInfo.getDevId() != null) {
            if (devInfo.getSdbDevInfo() == null) {
                SDBDeviceInfo sdb = new SDBDeviceInfo();
                G.SetValue(sdb.st_0_Devmac, devInfo.getDevId());
                G.SetValue(sdb.st_1_Devname, devInfo.getDevName());
                G.SetValue(sdb.st_4_loginName, devInfo.getDevUserName());
                G.SetValue(sdb.st_5_loginPsw, devInfo.devPassword);
                sdb.st_7_nType = devInfo.getDevType();
                devInfo.sdbDevInfo = sdb;
            }
            devs.put(devInfo.getDevId(), devInfo);
        }
    }

    @Override
    public void addDev(SDBDeviceInfo sdbDeviceInfo) {
        XMDevInfo info = new XMDevInfo();
        info.sdbDevInfoToXMDevInfo(sdbDeviceInfo);
        addDev(info);
    }

    @Override
    public void addDevs(List<SDBDeviceInfo> list) {
        for (SDBDeviceInfo sdb : list) {
            addDev(sdb);
        }
    }

    @Override
    public synchronized int getDevType(String devId) {
        XMDevInfo info = devs.get(devId);
        return info == null ? 0 : info.getDevType();
    }

    @Override
    public synchronized void setDevType(String devId, int devType) {
        XMDevInfo info = devs.get(devId);
        if (info != null) {
            info.setDevType(devType);
        }
    }

    @Override
    public synchronized XMDevInfo getDevInfo(String devId) {
        return devId == null ? null : devs.get(devId);
    }

    public synchronized List<String> getDevList() {
        return new ArrayList<>(devs.keySet());
    }

    @Override
    public synchronized int getOnlineDevCount() {
        int n = 0;
        for (XMDevInfo info : devs.values()) {
            if (info.getDevState() != XMDevInfo.OFF_LINE) {
                n++;
            }
        }
        return n;
    }

    @Override
    public synchronized boolean removeDev(String devId) {
        return devs.remove(devId) != null;
    }

    @Override
    public synchronized boolean removeDevs() {
        devs.clear();
        return true;
    }

    @Override
    public synchronized boolean isLoginByAccount() {
        return loginByAccount;
    }

    @Override
    public synchronized boolean isDevExist(String devId) {
        return devId != null && devs.containsKey(devId);
    }

    /** Low-power (battery) devices have type 21 or above in the stand-in's data. */
    @Override
    public boolean isLowPowerDev(int devType) {
        return devType >= 21;
    }

    @Override
    public boolean isLowPowerDev(String devId) {
        return isLowPowerDev(getDevType(devId));
    }

    @Override
    public synchronized SystemInfoBean getSystemInfo(String devId) {
        XMDevInfo info = devs.get(devId);
        return info == null ? null : info.getSystemInfoBean();
    }

    @Override
    public synchronized SystemInfoExBean getSystemExInfo(String devId) {
        XMDevInfo info = devs.get(devId);
        return info == null ? null : info.getSystemInfoExBean();
    }

    @Override
    public synchronized SystemFunctionBean getSystemFunction(String devId) {
        XMDevInfo info = devs.get(devId);
        return info == null ? null : info.getSystemFunctionBean();
    }

    @Override
    public synchronized void setSystemInfo(String devId, SystemInfoBean bean) {
        XMDevInfo info = devs.get(devId);
        if (info != null) {
            info.setSystemInfoBean(bean);
        }
    }

    @Override
    public synchronized void setSystemExInfo(String devId, SystemInfoExBean bean) {
        XMDevInfo info = devs.get(devId);
        if (info != null) {
            info.setSystemInfoExBean(bean);
        }
    }

    @Override
    public synchronized void setSystemFunction(String devId, SystemFunctionBean bean) {
        XMDevInfo info = devs.get(devId);
        if (info != null) {
            info.setSystemFunctionBean(bean);
        }
    }

    /** Per minute of the searched day: whether it has a recording. */
    public synchronized TreeMap<Integer, Boolean> getHasRecordFile() {
        return hasRecordFile;
    }

    public synchronized void setHasRecordFile(int minute, boolean has) {
        hasRecordFile.put(minute, has);
    }
}
