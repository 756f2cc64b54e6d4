/*
 * Carries one flag saying whether the device can page the phone; it defaults to false.
 */
package com.lib.sdk.bean;

public class FindDeviceEnableBean {
	/*** 
	 * 	FindDevice  寻呼设备查找手机端
		Enable      是否支持寻呼设备查找手机端 
	 */
	
	public boolean enable;

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}
}
