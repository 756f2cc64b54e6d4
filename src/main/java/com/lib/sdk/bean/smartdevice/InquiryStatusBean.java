/*
 * Holds one device's ID, type and status from an array entry wrapped under the key in JSON_NAME;
 * the public fields are also reachable through plain getters and setters.
 */
package com.lib.sdk.bean.smartdevice;

/**
 * Json:
 * [
 * 	{"InquiryStatus":{"devID":"0000","devType":33,"devStatus":0}},
 * 	{"InquiryStatus":{"devID":"11111","devType":33,"devStatus":1}},
 *      ......
 * ]
 */
public class InquiryStatusBean {

    /**
     * Matches the key wrapping each array element in the JSON sample above.
     */
    public static final String JSON_NAME = "InquiryStatus";

    public String devID;
    public int devType;//设备类型
    public int devStatus;//设备状态

    public String getDevID() {
        return devID;
    }

    public int getDevType() {
        return devType;
    }

    public int getDevStatus() {
        return devStatus;
    }

    public void setDevID(String devID) {
        this.devID = devID;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public void setDevStatus(int devStatus) {
        this.devStatus = devStatus;
    }
}
