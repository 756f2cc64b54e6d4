/*
 * Carries one capability flag: whether the device publishes state-change events for its
 * sound-and-light alarm channel.
 */
package com.lib.sdk.bean;

public class FbExtraStateCtrlEnableBean {

	/*** 
	 * 声光告警通道
	 * ison 为真表示支持发布声光告警通道状态变化事件，客户端收到“_CallBack_FBExtraState_Ctrl_”事件，
	 * 表明控制状态发生变化。
	 */
	
	public boolean ison;

	public boolean isIson() {
		return ison;
	}

	public void setIson(boolean ison) {
		this.ison = ison;
	}
}
