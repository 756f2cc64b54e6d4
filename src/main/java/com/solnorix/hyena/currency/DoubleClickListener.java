/*
 * Throttles clicks across the app: lastClickTime is static, so all listeners and checkDoubleClick
 * share one window. A click within MIN_CLICK_DELAY_TIME milliseconds of the last accepted one is
 * dropped.
 */
package com.solnorix.hyena.currency;

import android.view.View;

/**
 * 防双击事件监听类型
 * <br/> 描述：当指定时间内前后两次点击事件时为双击
 */
public abstract class DoubleClickListener implements View.OnClickListener {
    // 两次点击按钮之间的点击间隔不能少于400毫秒
    public static long MIN_CLICK_DELAY_TIME = 400;
    public static long lastClickTime = 0;

    /**
     * Zero or negative values are ignored, keeping the current delay.
     */
    public static void init(long delayTime) {
        if (delayTime > 0) {
            MIN_CLICK_DELAY_TIME = delayTime;
        }
    }

    public static boolean checkDoubleClick() {
        long currentTime = System.currentTimeMillis();
        // Example with 400 ms: last accepted click at 1000 and a click at 1300 gives 300, not over
        // 400, so it returns true and keeps 1000; a click at 1401 passes.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    /**
     * 不是双击事件
     */
    public abstract void onNoDoubleClick(View v);

}
