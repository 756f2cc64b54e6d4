/*
 * Groups two strings, two ints and one boolean, each a public field with a plain getter and setter
 * that does no checking.
 */
package com.lib.sdk.bean;

public class ChannelInfoBean {
	/**
	 * 通道通知设备ID
	 */
	public String devId;
	/**
	 * 通道号
	 */
	public int chnId;
	/**
	 * 通道名称
	 */
	public String channelName;
	/**
	 * 当前通道状态
	 */
	public int chnState;
	/**
	 * 当前通道的推送开关
	 */
	public boolean alertEnable;
	
	/**
	 * Each accessor reads or writes its public field directly, so a change made through a field or
	 * through its accessor is visible both ways.
	 */
	public String getDevId() {
		return devId;
	}
	public void setDevId(String devId) {
		this.devId = devId;
	}
	public int getChnId() {
		return chnId;
	}
	public void setChnId(int chnId) {
		this.chnId = chnId;
	}
	public String getChannelName() {
		return channelName;
	}
	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}
	public int getChnState() {
		return chnState;
	}
	public void setChnState(int chnState) {
		this.chnState = chnState;
	}
	public boolean isAlertEnable() {
		return alertEnable;
	}
	public void setAlertEnable(boolean alertEnable) {
		this.alertEnable = alertEnable;
	}
}
