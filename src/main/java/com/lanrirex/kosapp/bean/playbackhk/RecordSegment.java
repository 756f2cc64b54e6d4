/*
 * Holds one recorded span as begin and end time Strings plus a long size; accessors drop the m
 * prefix of the fields, and unlike the playback beans it is not Serializable.
 */
package com.lanrirex.kosapp.bean.playbackhk;

public class RecordSegment {
    public String mBeginTime;
    public String mEndTime;
    public long mSize;

    public String getBeginTime() {
        return mBeginTime;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public long getSize() {
        return mSize;
    }

    public void setBeginTime(String mBeginTime) {
        this.mBeginTime = mBeginTime;
    }

    public void setEndTime(String mEndTime) {
        this.mEndTime = mEndTime;
    }

    public void setSize(long mSize) {
        this.mSize = mSize;
    }
}
