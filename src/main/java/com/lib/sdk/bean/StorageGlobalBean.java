/*
 * Holds one boolean flag, false until set, readable directly or through its accessors.
 */
package com.lib.sdk.bean;

public class StorageGlobalBean {
    public boolean keyOverWrite;

    public boolean isKeyOverWrite() {
        return this.keyOverWrite;
    }

    public void setKeyOverWrite(boolean keyOverWrite) {
        this.keyOverWrite = keyOverWrite;
    }
}
