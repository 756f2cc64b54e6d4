/*
 * Carries a device's connection settings: CS server IP and port, UDP port, server name and number,
 * device account and login password. Every field is public and paired with a getter and setter
 * that only read or assign it. The accessor names keep the field prefixes, so getSCsPort and
 * setSCsPort pair with sCsPort.
 */
package com.lib.sdk.bean.sysability;

public class ExtAlieleAbilityBean {
    public int sCsPort;// cs端口
    public int sUdpPort;// udp端口
    public String szConnPass; // 登录密码
    public String szCsIP; // cs ip 地址
    public String szDeviceNO; // 设备帐号

    public int getSCsPort() {
        return sCsPort;
    }

    public int getSUdpPort() {
        return sUdpPort;
    }

    public String getSzConnPass() {
        return szConnPass;
    }

    public String getSzCsIP() {
        return szCsIP;
    }

    public String getSzDeviceNO() {
        return szDeviceNO;
    }

    public String getSzServerDn() {
        return szServerDn;
    }

    public String getSzServerNo() {
        return szServerNo;
    }

    /**
     * Declared after the getters that read them; field order does not affect access.
     */
    public String szServerDn; // 服务器名称
    public String szServerNo; // 服务器号码

    public void setSCsPort(int sCsPort) {
        this.sCsPort = sCsPort;
    }

    public void setSUdpPort(int sUdpPort) {
        this.sUdpPort = sUdpPort;
    }

    public void setSzConnPass(String szConnPass) {
        this.szConnPass = szConnPass;
    }

    public void setSzCsIP(String szCsIP) {
        this.szCsIP = szCsIP;
    }

    public void setSzDeviceNO(String szDeviceNO) {
        this.szDeviceNO = szDeviceNO;
    }

    public void setSzServerDn(String szServerDn) {
        this.szServerDn = szServerDn;
    }

    public void setSzServerNo(String szServerNo) {
        this.szServerNo = szServerNo;
    }
}
