/*
 * Public-field data holder with no logic: a VoiceTipBean list plus ten int arrays, all null until
 * assigned.
 */
package com.lib.sdk.bean;

import java.util.List;

public class AbilityLocalVoiceTipType {
	
	public int[] IOTGateWay;

	public List<VoiceTipBean> VoiceTip;

	public int[] DetectHumanDetection;
	public int[] DetectFaceDetection;
	public int[] DetectMotionDetect;
	public int[] DetectBlindDetect;
	public int[] DetectLossDetect;
	public int[] DetectAnalyze;
	public int[] AlarmLocalAlarm;
	public int[] StorageStorageNotExist;
	public int[] AlarmIntellAlertAlarm;
}
