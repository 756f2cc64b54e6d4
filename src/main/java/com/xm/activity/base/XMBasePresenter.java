/*
 * Keeps the device id and channel a presenter works on, a manager supplied by the subclass, and
 * the last lifecycle state its view reported. The constructor calls getManager before subclass
 * field initializers run. isNotListener reports whether that state is STOP or DESTROY.
 */
package com.xm.activity.base;

import com.manager.base.BaseManager;

/**
 * Description：class of a base presenter
 */
public abstract class XMBasePresenter<T extends BaseManager> {
    /**
     * current device id
     */
    public String devId;
    /**
     * current channel id
     */
    public int chnId = 0;

    /**
     * bottom layer
     */
    public T manager;
    /**
     * Null until the first setLifeCycle call, and isNotListener then returns false.
     */
    public LIFE_CYCLE lifeCycle;

    public XMBasePresenter() {
        this.manager = getManager();
    }

    public int getChnId() {
        return chnId;
    }

    public void setChnId(int chnId) {
        this.chnId = chnId;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    /**
     * Set life cycle
     */
    public void setLifeCycle(LIFE_CYCLE lifeCycle) {
        this.lifeCycle = lifeCycle;
    }

    public LIFE_CYCLE getLifeCycle() {
        return lifeCycle;
    }

    /**
     * Whether it is stopped or destroyed
     */
    public boolean isNotListener() {
        // After onPause sets STOP this returns true; after onResume sets START it returns false.
        return lifeCycle == LIFE_CYCLE.STOP || lifeCycle == LIFE_CYCLE.DESTROY;
    }

    public abstract T getManager();

    public enum LIFE_CYCLE {
        CREATE, START, STOP, DESTROY
    }

}
