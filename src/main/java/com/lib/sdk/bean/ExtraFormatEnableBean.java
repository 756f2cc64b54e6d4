/*
 * Carries one capability flag for audio encoding support; it starts false, matching the documented
 * default of 0.
 */
package com.lib.sdk.bean;

public class ExtraFormatEnableBean {
	/*** 
	 *  “Audio”, 音频编码
	    “Extra3”, 第三码流
	    enable的取值为0或1(default:0)
	 */
	public boolean audioEnable;

	public boolean isAudioEnable() {
		return audioEnable;
	}

	public void setAudioEnable(boolean audioEnable) {
		this.audioEnable = audioEnable;
	}
}
