/*
 * Carries two independent boolean switches for a channel, one for showing its name and one for its
 * serial number, each with a getter and setter.
 */
package com.lib.sdk.bean;

public class ChannelTitleEnableBean {

    /**
     * 通道名称开关
     */
    public boolean name;
    /**
     * 通道编号开关
     */
    public boolean serialNo;

    public boolean isName() {
        return name;
    }

    public boolean isSerialNo() {
        return serialNo;
    }

    public void setName(boolean name) {
        this.name = name;
    }

    public void setSerialNo(boolean serialNo) {
        this.serialNo = serialNo;
    }
}
