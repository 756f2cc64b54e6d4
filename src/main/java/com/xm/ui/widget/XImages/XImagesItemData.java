/*
 * Album entry whose fields are read and written directly; parent links it to its day group.
 */
package com.xm.ui.widget.XImages;

/**
 * One album entry: its day, its time (seconds of the day plus days * 86400), file and caller data.
 */
public class XImagesItemData {
    public int mDays;
    public long mSeconds;
    public String mFilePath;
    public Object mUserObj;
    public XImagesListAdapter.DayGroup parent;
}
