/*
 * Wraps one boolean flag, false by default, with an accessor pair.
 */
package com.lib.sdk.bean;

public class BroadTrendsEnableBean {
	public boolean autoGain;

	public boolean isAutoGain() {
		return autoGain;
	}

	public void setAutoGain(boolean autoGain) {
		this.autoGain = autoGain;
	}
	
}
