/*
 * Bundles one alarm's event, time and date strings and its AlarmInfo with flags for whether a
 * picture or video exists and whether top and bottom markers are shown. The strings are held
 * separately and are not derived from alarmInfo here.
 */
package com.lib.sdk.bean.alarm;

/**
 * (报警)图片视频信息
 */
public class AlarmPicVideoInfo {
    /**
     * 报警事件
     */
    public String alarmEvent;
    /**
     * 报警时间
     */
    public String alarmTime;
    /**
     * 报警日期
     */
    public String alarmDate;
    /**
     * 是否存在图片
     */
    public boolean isHavePic;
    /**
     * 是否存在视频
     */
    public boolean isHaveVideo;
    /**
     * 是否显示底部
     */
    public boolean isShowBottomFlag;
    /**
     * 是否显示顶部
     */
    public boolean isShowTopFlag;
    /**
     * 报警的基本信息内容
     */
    public AlarmInfo alarmInfo;

    /**
     * 获取报警日期
     */
    public String getAlarmDate() {
        return alarmDate;
    }

    /**
     * 获取报警事件
     */
    public String getAlarmEvent() {
        return alarmEvent;
    }

    /**
     * 获取报警基本信息内容
     */
    public AlarmInfo getAlarmInfo() {
        return alarmInfo;
    }

    /**
     * 获取报警时间
     */
    public String getAlarmTime() {
        return alarmTime;
    }

    /**
     * The field and its getter share the name isHavePic, so bean-style tools report the property
     * as havePic, not as the field name.
     */
    public boolean isHavePic() {
        return isHavePic;
    }

    /**
     * 是否存在视频内容
     */
    public boolean isHaveVideo() {
        return isHaveVideo;
    }

    public boolean isShowBottomFlag() {
        return isShowBottomFlag;
    }

    public boolean isShowTopFlag() {
        return isShowTopFlag;
    }

    public void setAlarmDate(String alarmDate) {
        this.alarmDate = alarmDate;
    }

    public void setAlarmEvent(String alarmEvent) {
        this.alarmEvent = alarmEvent;
    }

    /**
     * Stores the reference as given, null included; the event, time and date fields are not
     * refreshed from it.
     */
    public void setAlarmInfo(AlarmInfo alarmInfo) {
        this.alarmInfo = alarmInfo;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }

    /**
     * The setters drop the is prefix to match getters such as isHavePic, giving the properties
     * havePic, haveVideo, showBottomFlag and showTopFlag.
     */
    public void setHavePic(boolean havePic) {
        isHavePic = havePic;
    }

    public void setHaveVideo(boolean haveVideo) {
        isHaveVideo = haveVideo;
    }

    public void setShowBottomFlag(boolean showBottomFlag) {
        isShowBottomFlag = showBottomFlag;
    }

    public void setShowTopFlag(boolean showTopFlag) {
        isShowTopFlag = showTopFlag;
    }
}
