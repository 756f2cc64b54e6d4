/*
 * Carries a Calendar for an alarm search together with an int flag whose values are not
 * interpreted here.
 */
package com.lib.sdk.bean.alarm;

import java.util.Calendar;

/**
 * 报警查询的信息
 */
public class SearchAlarmInfo {

    /**
     * 查询的时间
     */
    public Calendar searchCalendar;

    /**
     * (查询)标志位
     */
    public int flag;

    public int getFlag() {
        return flag;
    }

    public Calendar getSearchCalendar() {
        return searchCalendar;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * Keeps the caller's Calendar instance, so later changes to it alter this search.
     */
    public void setSearchCalendar(Calendar searchCalendar) {
        this.searchCalendar = searchCalendar;
    }
}
