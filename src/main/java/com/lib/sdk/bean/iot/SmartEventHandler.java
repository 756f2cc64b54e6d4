/*
 * Holds linkage settings: beep and GUI message flags, an alarm LED mode, record and snapshot
 * masks, an alarm output latch and voice settings. It is Serializable so it can travel inside a
 * serialized IOTGateWayScene, and because it declares no serialVersionUID, the JVM derives one
 * from the class structure.
 */
package com.lib.sdk.bean.iot;

import java.io.Serializable;

/**
 * 联动功能
 */
public class SmartEventHandler implements Serializable {

    /**
     * Until set, ints default to 0, booleans to false and Strings to null.
     */
    public boolean BeepTip;
    public int AlarmLedMode;  //闪灯
    /**
     * The record and snapshot masks are kept as Strings rather than ints, and nothing in this
     * class parses them.
     */
    public String RecordMask; //录像
    public String SnapShotMask; //截图
    public boolean GUIMsgTip;
    public int AlarmOutLatch;
    public int VoiceTipInterval; //语音
    public int VoiceType; //语音

    public boolean isBeepTip() {
        return BeepTip;
    }

    public int getAlarmLedMode() {
        return AlarmLedMode;
    }

    public String getRecordMask() {
        return RecordMask;
    }

    public String getSnapShotMask() {
        return SnapShotMask;
    }

    public boolean isGUIMsgTip() {
        return GUIMsgTip;
    }

    public int getAlarmOutLatch() {
        return AlarmOutLatch;
    }

    public int getVoiceTipInterval() {
        return VoiceTipInterval;
    }

    public int getVoiceType() {
        return VoiceType;
    }

    public void setBeepTip(boolean beepTip) {
        BeepTip = beepTip;
    }

    public void setAlarmLedMode(int alarmLedMode) {
        AlarmLedMode = alarmLedMode;
    }

    public void setRecordMask(String recordMask) {
        RecordMask = recordMask;
    }

    public void setSnapShotMask(String snapShotMask) {
        SnapShotMask = snapShotMask;
    }

    public void setGUIMsgTip(boolean GUIMsgTip) {
        this.GUIMsgTip = GUIMsgTip;
    }

    public void setAlarmOutLatch(int alarmOutLatch) {
        AlarmOutLatch = alarmOutLatch;
    }

    public void setVoiceTipInterval(int voiceTipInterval) {
        VoiceTipInterval = voiceTipInterval;
    }

    public void setVoiceType(int voiceType) {
        VoiceType = voiceType;
    }
}
