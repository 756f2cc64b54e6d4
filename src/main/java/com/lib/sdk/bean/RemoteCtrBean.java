/*
 * Holds two ints, action and keymode, as public fields with plain accessors; both default to zero
 * when unset.
 */
package com.lib.sdk.bean;

public class RemoteCtrBean {

    public int action;
    public int keymode;

    public int getAction() {
        return action;
    }

    public int getKeymode() {
        return keymode;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setKeymode(int keymode) {
        this.keymode = keymode;
    }
}
