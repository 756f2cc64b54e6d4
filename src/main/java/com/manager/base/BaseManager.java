package com.manager.base;

/**
 * @function Manager基类
 */

public abstract class BaseManager implements IBaseManager{
    /**
     * 返回是否初始化
     */
    public boolean initialized;

    public BaseManager() {
    }

    /**
     * 判断是否已经初始化
     * @return true 已经初始化，false 未初始化
     */
    public boolean isInit() {
        // Reflects the field only; nothing in this class ever sets it to true.
        return initialized;
    }
}
