/*
 * Pairs an int type code with an untyped payload held as Object, so callers must cast specificType
 * themselves after reading it.
 */
package com.lib.sdk.bean;

public class OPTUpDataBean {
    public int upLoadDataType;

    public Object getSpecificType() {
        return specificType;
    }

    public void setSpecificType(Object specificType) {
        this.specificType = specificType;
    }

    public int getUpLoadDataType() {
        return upLoadDataType;
    }

    public void setUpLoadDataType(int upLoadDataType) {
        this.upLoadDataType = upLoadDataType;
    }

    public Object specificType;

}
