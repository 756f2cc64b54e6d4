/*
 * Stores six public fields with an m prefix whose accessors drop that prefix, such as getChangeLog
 * for mChangeLog; the accessors neither validate nor copy anything.
 */
package com.lib.sdk.bean;

public class OPVersionRep {


    public String mChangeLog;
    public String mDevID;
    public int mFileLevel;
    public String mFileName;
    /**
     * Held as an int, so a size above Integer.MAX_VALUE cannot be stored here.
     */
    public int mFileSize;
    /**
     * Kept as a String, so no date parsing or format check happens in this class.
     */
    public String mDate;

    public String getChangeLog() {
        return mChangeLog;
    }

    public void setChangeLog(String changeLog) {
        mChangeLog = changeLog;
    }

    public String getDate() {
        return mDate;
    }

    public void setDate(String date) {
        mDate = date;
    }

    public String getDevID() {
        return mDevID;
    }

    public void setDevID(String devID) {
        mDevID = devID;
    }

    public int getFileLevel() {
        return mFileLevel;
    }

    public void setFileLevel(int fileLevel) {
        mFileLevel = fileLevel;
    }

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    public int getFileSize() {
        return mFileSize;
    }

    public void setFileSize(int fileSize) {
        mFileSize = fileSize;
    }
}
