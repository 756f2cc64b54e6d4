package com.lib.sdk.bean.tour;

/**
 * 轮播状态枚举.
 */
public enum TourState {

    /**
     * 普通轮播.
     */
    TOURING,

    /**
     * 360围观巡航.
     */
    TOURING360,

    /**
     * 无轮播状态.
     */
    IDLE;
}
