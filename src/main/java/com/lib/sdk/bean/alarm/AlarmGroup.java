/*
 * Groups alarm records under one date string in a list that starts empty. getInfoList sorts that
 * list in place in descending startTime order on each call, so getAlarmInfo and getCount see that
 * order only after it has run.
 */
package com.lib.sdk.bean.alarm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 报警的分组类
 * 以按日期分组
 */
public class AlarmGroup {

    /**
     * 分组的日期
     */
    public String date;
    /**
     * 该分组的报警数据列表
     */
    public List<AlarmInfo> infoList = new ArrayList<>();

    /**
     * 根据对应的索引获取报警数据
     */
    public AlarmInfo getAlarmInfo(int pos) {
        // With three entries, pos 3 returns null; a negative pos is not caught and reaches get.
        if (infoList != null && pos < infoList.size()) {
            return infoList.get(pos);
        }
        return null;
    }

    /**
     * 获取当前分组的报警个数
     */
    public int getCount() {
        // Covers a list replaced with null through setInfoList.
        if (infoList == null) {
            return 0;
        }
        return infoList.size();
    }

    public String getDate() {
        return date;
    }

    /**
     * 获取所有的报警信息
     * 并根据startTime进行降序排序
     */
    public List<AlarmInfo> getInfoList() {
        if (infoList != null) {
            // The comparator swaps its arguments, so the entry whose start time compares greater
            // comes first.
            Collections.sort(infoList, new Comparator<AlarmInfo>() {
                @Override
                public int compare(AlarmInfo info1, AlarmInfo info2) {
                    return info2.getStartTime().compareTo(info1.getStartTime());
                }
            });
        }
        return infoList;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Keeps the caller's reference; null is allowed and the readers above handle it.
     */
    public void setInfoList(List<AlarmInfo> infoList) {
        this.infoList = infoList;
    }
}
