/*
 * Carries one flag telling whether the device supports a logo overlay on video; false until set.
 */
package com.lib.sdk.bean;

public class FvideoOsdLogoBean {
	/*** 
	 * “enable”，设备是否支持VideoWidget.FvideoOsdLogo叠加logo 
	 */
	
	public boolean enable;

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}
}
