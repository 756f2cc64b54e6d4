/*
 * Holds a coupon's integer state and an effectiveness flag as public fields, also reachable
 * through plain getters and setters.
 */
package com.lib.sdk.bean.cloud;

public class CouponsInfoBean {
    public int state;
    public boolean isEffective;

    public int getState() {
        return state;
    }

    public boolean isEffective() {
        return isEffective;
    }

    public void setEffective(boolean effective) {
        isEffective = effective;
    }

    public void setState(int state) {
        this.state = state;
    }
}
