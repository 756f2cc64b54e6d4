/*
 * Serializable record of one playback history entry, pairing nvrId and aisleId with its times,
 * url, collect value and id; every field is public, so the getters and setters are optional access
 * paths.
 */
package com.lanrirex.kosapp.bean.playback;

import java.io.Serializable;

public class HistoryListBean implements Serializable {

    /**
     * isCheck has no accessor here; it is reached through the public field.
     */
    public boolean isCheck;
    public String nvrId;
    public String aisleId;
    /**
     * startTime holds the time as text while startTimeInt holds it as a long; each has its own
     * setter and nothing here keeps the two in step.
     */
    public String startTime;
    public String url;
    public String endTime;
    public String playTime;
    public String collect;
    public String id;
    public long startTimeInt;

    public String getAisleId() {
        return aisleId;
    }

    public String getCollect() {
        return collect;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public String getNvrId() {
        return nvrId;
    }

    public String getPlayTime() {
        return playTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public long getStartTimeInt() {
        return startTimeInt;
    }

    public String getUrl() {
        return url;
    }

    public void setAisleId(String aisleId) {
        this.aisleId = aisleId;
    }

    public void setCollect(String collect) {
        this.collect = collect;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNvrId(String nvrId) {
        this.nvrId = nvrId;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStartTimeInt(long startTimeInt) {
        this.startTimeInt = startTimeInt;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
