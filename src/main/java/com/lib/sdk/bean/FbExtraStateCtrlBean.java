/*
 * Holds the sound-and-light alarm channel state as two plain ints that are never range-checked.
 */
package com.lib.sdk.bean;

public class FbExtraStateCtrlBean {

	/*** 
	 *  PlayVoice 是否触发语音提示，本地告警输出
		ison      是否触发声光告警通道的状态，0 无告警，1 告警状态
	 */
	
	public int ison;
	/**
	 * Capitalised unlike ison, so its setter can assign it without a this prefix because the
	 * parameter name differs in case.
	 */
	public int PlayVoiceTip;
	public int getIson() {
		return ison;
	}
	public void setIson(int ison) {
		this.ison = ison;
	}
	public int getPlayVoiceTip() {
		return PlayVoiceTip;
	}
	public void setPlayVoiceTip(int playVoiceTip) {
		PlayVoiceTip = playVoiceTip;
	}
	
}
