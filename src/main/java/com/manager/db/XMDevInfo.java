/*
 * Holds one device's connection details, state codes and cached system beans. Fills itself from
 * either a LAN search result or an SDK device struct through the two conversion methods. Keeps an
 * attached SDBDeviceInfo in step with its own fields so the struct can be passed back to the SDK.
 * Plain getters and setters sit around that core, with the password getter filling itself from the
 * SDK's local store on first use.
 */
package com.manager.db;

import android.text.TextUtils;

import com.basic.G;
import com.lib.FunSDK;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.SystemFunctionBean;
import com.lib.sdk.bean.SystemInfoBean;
import com.lib.sdk.bean.SystemInfoExBean;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.lib.sdk.struct.SDK_CONFIG_NET_COMMON_V2;

public class XMDevInfo {

    /**
     * Connection-state codes held in devState; a new object starts at OFF_LINE.
     */
    public static final int OFF_LINE = 0;
    public static final int ON_LINE = 1;// 在线状态
    public static final int SLEEP = 2;// 休眠状态
    public static final int WAKE_UP = 3;// 唤醒中
    public static final int WAKE = 4;// 已唤醒
    public static final int SLEEP_UNWAKE = 5;// 休眠且不可唤醒
    public static final int PREPARE_SLEEP = 6;//准备休眠

    public String devId;// 传入的的序列号
    public String devIp;// 局域网码出现的IP
    public int devPort;
    public String devUserName = "admin";// 设备登录名
    public String devPassword = "";// 设备密码
    public String devName;// 设备名称
    public SDBDeviceInfo sdbDevInfo;
    public int devType;
    public SystemInfoBean systemInfoBean;
    public SystemInfoExBean systemInfoExBean;
    public SystemFunctionBean systemFunctionBean;
    public int devState = OFF_LINE;
    /**
     * The default uses CLOUD_GET_STATE, which is declared below; a compile-time static constant
     * can be referenced before its declaration.
     */
    public int cloudState = CLOUD_GET_STATE;
    public int cloudExpired;// 是否过期

    public static final int CLOUD_GET_STATE = 0;// 正在获取云状态
    public static final int CLOUD_NOT_SUPPORT = 1;// 不支持云
    public static final int CLOUD_NOT_OPEND = 2;// 未开通云
    public static final int CLOUD_NORMAL = 3;// 已开通云

    public static final int CLOUD_EXPIRED = 4;// 已过期

    /**
     * -1 marks "not yet known" for both this and tempDevLevel; setters are the only way they
     * change.
     */
    public int chipOEMId = -1;// 芯片厂商id
    public int tempDevLevel = -1;// 临时等级

    public int getChipOEMId() {
        return chipOEMId;
    }

    public void setChipOEMId(int chipOEMId) {
        this.chipOEMId = chipOEMId;
    }

    public int getTempDevLevel() {
        return tempDevLevel;
    }

    public void setTempDevLevel(int tempDevLevel) {
        this.tempDevLevel = tempDevLevel;
    }

    public int getCloudExpired() {
        return cloudExpired;
    }

    public int getCloudState() {
        return cloudState;
    }

    public int getDevState() {
        return devState;
    }

    public String getDevUserName() {
        return devUserName;
    }

    public void setCloudExpired(int cloudExpired) {
        this.cloudExpired = cloudExpired;
    }

    public void setCloudState(int cloudState) {
        this.cloudState = cloudState;
    }

    public void setDevState(int devState) {
        this.devState = devState;
    }

    public void setDevUserName(String devUserName) {
        this.devUserName = devUserName;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getDevIp() {
        return devIp;
    }

    public void setDevIp(String devIp) {
        this.devIp = devIp;
    }

    public int getDevPort() {
        return devPort;
    }

    public void setDevPort(int devPort) {
        this.devPort = devPort;
    }

    public String getDevPassword() {
        // Lazily filled: when the password is empty and devId is set, the SDK's locally stored
        // password is fetched and written back to the field, so later calls skip the lookup. With
        // no devId, the empty or null value is returned as is.
        if (TextUtils.isEmpty(devPassword)) {
            if (!StringUtils.isStringNULL(devId)) {
                devPassword = FunSDK.DevGetLocalPwd(devId);
            }
        }
        return devPassword;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
        // Also writes the name into the attached struct's name buffer, so the struct and this
        // object stay in agreement; with no struct only the field changes.
        if (sdbDevInfo != null) {
            G.SetValue(sdbDevInfo.st_1_Devname, this.devName);
        }
    }

    public String getIpPort() {
        if (sdbDevInfo != null) {
            return String.format("%s:%d",
                    G.ToString(sdbDevInfo.st_2_Devip),
                    sdbDevInfo.st_6_nDMZTcpPort);
        }
        return null;
    }

    public int getDevType() {
        return devType;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public SDBDeviceInfo getSdbDevInfo() {
        return sdbDevInfo;
    }

    public SystemInfoBean getSystemInfoBean() {
        return systemInfoBean;
    }

    public void setSystemInfoBean(SystemInfoBean systemInfoBean) {
        this.systemInfoBean = systemInfoBean;
    }

    public SystemInfoExBean getSystemInfoExBean() {
        return systemInfoExBean;
    }

    public void setSystemInfoExBean(SystemInfoExBean systemInfoExBean) {
        this.systemInfoExBean = systemInfoExBean;
    }

    public SystemFunctionBean getSystemFunctionBean() {
        return systemFunctionBean;
    }

    public void setSystemFunctionBean(SystemFunctionBean systemFunctionBean) {
        this.systemFunctionBean = systemFunctionBean;
    }

    /**
     * 将SDK_CONFIG_NET_COMMON_V2 转成 XMDevInfo
     */
    public void lanDevInfoToXMDevInfo(SDK_CONFIG_NET_COMMON_V2 lanDevInfo) {
        // A null input leaves every field unchanged.
        if (lanDevInfo == null) {
            return;
        }
        this.devId = G.ToString(lanDevInfo.st_14_sSn);
        this.devIp = lanDevInfo.st_01_HostIP.getIp();
        this.devName = G.ToString(lanDevInfo.st_00_HostName);
        // Credentials are reset to "admin" and an empty password, discarding any earlier values,
        // so getDevPassword will look the stored password up later.
        this.devUserName = "admin";
        this.devPassword = "";
        this.devType = lanDevInfo.st_15_DeviceType;
        // A fresh struct is built and the serial number goes into its st_0_Devmac field, the same
        // field sdbDevInfoToXMDevInfo reads the id back from. The TCP port is kept only in the
        // struct; devPort stays unchanged.
        this.sdbDevInfo = new SDBDeviceInfo();
        G.SetValue(this.sdbDevInfo.st_0_Devmac, this.devId);
        G.SetValue(this.sdbDevInfo.st_1_Devname, this.devName);
        G.SetValue(this.sdbDevInfo.st_2_Devip, this.devIp);
        G.SetValue(this.sdbDevInfo.st_4_loginName, this.devUserName);
        G.SetValue(this.sdbDevInfo.st_5_loginPsw, this.devPassword);
        this.sdbDevInfo.st_6_nDMZTcpPort = lanDevInfo.st_05_TCPPort;
        this.sdbDevInfo.st_7_nType = lanDevInfo.st_15_DeviceType;
    }

    /**
     * 将SDBDeviceInfo 转成 XMDevInfo
     */
    public void sdbDevInfoToXMDevInfo(SDBDeviceInfo deviceInfo) {
        // A null input leaves every field unchanged.
        if (deviceInfo == null) {
            return;
        }
        this.devId = G.ToString(deviceInfo.st_0_Devmac);
        this.devIp = G.ToString(deviceInfo.st_2_Devip);
        this.devUserName = G.ToString(deviceInfo.st_4_loginName);
        this.devPassword = G.ToString(deviceInfo.st_5_loginPsw);
        this.devType = deviceInfo.st_7_nType;
        String devName = G.ToString(deviceInfo.st_1_Devname);
        // An empty struct name falls back to the device id as the display name.
        if (StringUtils.isStringNULL(devName)) {
            this.devName = this.devId;
        } else {
            this.devName = devName;
        }
        // Keeps the caller's struct itself, so later calls to setDevName write into that same
        // object. devPort is not set here.
        this.sdbDevInfo = deviceInfo;
    }

    @Override
    public String toString() {
        // Produces three lines, serial, IP and type, each label taken from FunSDK.TS.
        return FunSDK.TS("SN") + ":" + devId + "\n"
                + FunSDK.TS("IP") + ":" + devIp + "\n"
                + FunSDK.TS("DevType") + ":" + devType;
    }
}
