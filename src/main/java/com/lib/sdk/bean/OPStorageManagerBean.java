/*
 * Groups two strings and two ints as public fields, each also reachable through a getter and
 * setter; no method checks or converts values, so unset strings stay null and unset ints stay
 * zero.
 */
package com.lib.sdk.bean;

public class OPStorageManagerBean {

    public String action;
    public String type;
    public int partNo;
    public int serialNo;

    public String getAction() {
        return action;
    }

    public int getPartNo() {
        return partNo;
    }

    public int getSerialNo() {
        return serialNo;
    }

    public String getType() {
        return type;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setPartNo(int partNo) {
        this.partNo = partNo;
    }

    public void setSerialNo(int serialNo) {
        this.serialNo = serialNo;
    }

    public void setType(String type) {
        this.type = type;
    }
}
