package com.xm.ui.widget.data;

import android.graphics.Color;

/**
 * One recorded segment; recordType takes one of the SDK_ values below.
 */
public class RecordInfo {
	public int startTime;      ///< 开始时间
	public int endTime;        ///< 结束时间
	public int recordType;		///< 该段录像的类型
	/**
	 * Stored on its own; nothing here keeps it equal to endTime - startTime.
	 */
	public int duration;
	
	public final static int SDK_RECORD_ALL         = 0;         ///< 所有录像(包括定时, 报警, 动检录像)
	public final static int SDK_RECORD_ALARM       = 1;         ///< 报警录像
	public final static int SDK_RECORD_DETECT	   = 2;			///< 动检录像
	public final static int SDK_RECORD_REGULAR	   = 3;			///< 定时录像
	public final static int SDK_RECORD_MANUAL      = 4;		    ///< 手动录像
	public final static int SDK_NO_RECORD          = 5;         ///< 没有录像
	public final static int SDK_PIC_ALL            = 10;	    ///< 所有图片(包括定时, 报警, 动检抓拍)
	public final static int SDK_PIC_ALARM          = 11;	    ///< 报警图片
	public final static int SDK_PIC_DETECT         = 12;	    ///< 动检图片
	public final static int SDK_PIC_REGULAR        = 13;	    ///< 定时图片
	public final static int SDK_PIC_MANUAL         = 14;		///< 手动图片
	/**
	 * One more than the highest type value, 14.
	 */
	public final static int SDK_TYPE_NUM           = 15;
	
	/**
	 * Holds 11 colours at indices 0 to 10, so only values in that range can index it. Entries
	 * repeat: 1 and 5 to 9 share one colour, and 2 to 4 share another.
	 */
	public final static int[] color_type = {Color.WHITE,  Color.rgb(127, 168, 208), Color.rgb(254, 83, 83), Color.rgb(254, 83, 83), 
		Color.rgb(254, 83, 83), Color.rgb(127, 168, 208), Color.rgb(127, 168, 208),
		Color.rgb(127, 168, 208), Color.rgb(127, 168, 208), Color.rgb(127, 168, 208), 
		Color.GREEN};
	/**
	 * @return the startTime
	 */
	public int getStartTime() {
		return startTime;
	}
	/**
	 * @param startTime the startTime to set
	 */
	public void setStartTime(int startTime) {
		this.startTime = startTime;
	}
	/**
	 * @return the endTime
	 */
	public int getEndTime() {
		return endTime;
	}
	/**
	 * @param endTime the endTime to set
	 */
	public void setEndTime(int endTime) {
		this.endTime = endTime;
	}
	/**
	 * @return the recordType
	 */
	public int getRecordType() {
		return recordType;
	}
	/**
	 * @param recordType the recordType to set
	 */
	public void setRecordType(int recordType) {
		this.recordType = recordType;
	}
	/**
	 * @return the duration
	 */
	public int getDuration() {
		return duration;
	}
	/**
	 * @param duration the duration to set
	 */
	public void setDuration(int duration) {
		this.duration = duration;
	}
	
	
	

}
