/*
 * Holds one boolean that tells whether the device is already bound, with a getter and setter.
 */
package com.lib.sdk.bean;

public class DevAppBindFlagBean {

    /**
     * 是否被绑定
     */
    public boolean beBinded;

    public boolean isBeBinded() {
        return beBinded;
    }

    public void setBeBinded(boolean beBinded) {
        this.beBinded = beBinded;
    }
}
