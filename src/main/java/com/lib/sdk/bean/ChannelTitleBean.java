/*
 * Holds one public channel title string, which is read and written through a plain getter and
 * setter.
 */
package com.lib.sdk.bean;

public class ChannelTitleBean {

	/**
	 * 通道名称
	 */
	public String channelTitle;

	public String getChannelTitle() {
		return channelTitle;
	}

	public void setChannelTitle(String channelTitle) {
		this.channelTitle = channelTitle;
	}
}
