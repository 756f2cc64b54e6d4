/*
 * Holds a device's left and right speaker volume percentages and an audio mode string; the setters
 * store values without checking them.
 */
package com.lib.sdk.bean;

public class DevVolumeBean {
	/**
	 * Top of the 1-100 percentage range; the setters do not clamp to it.
	 */
	public static final int VOLUME_MAX = 100;
	//左喇叭 调节百分比(default:100) 范围：1-100
	public int leftVolume;
	//右喇叭 调节百分比(default:100) 范围：1-100
	public int rightVolume;
	//AudioMode：双喇叭，单声道左，单声道右，单声道
	public String audioMode;
	
	public String getAudioMode() {
		return audioMode;
	}
	public void setAudioMode(String audioMode) {
		this.audioMode = audioMode;
	}
	public int getRightVolume() {
		return rightVolume;
	}
	public void setRightVolume(int rightVolume) {
		this.rightVolume = rightVolume;
	}
	public int getLeftVolume() {
		return leftVolume;
	}
	public void setLeftVolume(int leftVolume) {
		this.leftVolume = leftVolume;
	}
}
