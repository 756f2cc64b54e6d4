/*
 * Holds what the base activity writes into it: the device id from the intent and the latest
 * lifecycle state, null until the first callback. Subclasses supply the manager.
 */
package com.xm.kotlin.base;

/**
 * Base presenter of the Kotlin demo screens: builds its manager once and carries the device id
 * and the lifecycle state of the screen that owns it.
 */
public abstract class XMBasePresenter<T> {
    private final T manager;
    private String devId;
    private LIFE_CYCLE lifeCycle;

    public XMBasePresenter() {
        // Runs inside this constructor before subclass fields are assigned, so createManager must
        // not read them.
        manager = createManager();
    }

    public abstract T createManager();

    public T getManager() {
        return manager;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public LIFE_CYCLE getLifeCycle() {
        return lifeCycle;
    }

    public void setLifeCycle(LIFE_CYCLE lifeCycle) {
        this.lifeCycle = lifeCycle;
    }

    public enum LIFE_CYCLE {
        CREATE, START, STOP, DESTROY
    }
}
