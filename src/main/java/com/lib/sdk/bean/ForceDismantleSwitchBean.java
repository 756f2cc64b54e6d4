/*
 * Holds the forced-dismantle switch state as one boolean, false by default.
 */
package com.lib.sdk.bean;

/*** 
 * 强制拆防开关
 * */
public class ForceDismantleSwitchBean {

	public boolean enable;

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}
	
}
