/*
 * Carries one exposure capability flag, level, which Java starts at false, matching the documented
 * default of 0.
 */
package com.lib.sdk.bean;

public class ExposureParamEnableBean {
	/*** 
	 * “Backlight”，背光补偿
	   “Level”，Auto级别调整，Level
	   “Exposure”，自动曝光属性节点，用于判断是否支持自动曝光
	   enable的取值为0或1(default:0)
	 */
	public boolean level;

	public boolean isLevel() {
		return level;
	}

	public void setLevel(boolean level) {
		this.level = level;
	}
}
