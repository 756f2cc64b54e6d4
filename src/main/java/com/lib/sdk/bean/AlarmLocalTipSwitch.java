/*
 * Holds four independent boolean switches, each a public field with an is/set accessor pair, so
 * either route reads and writes the same value.
 */
package com.lib.sdk.bean;

public class AlarmLocalTipSwitch {
	
	/**
	 * Like the other three switches, this starts as false until set.
	 */
	public boolean LedTip;
	
	public boolean BeepTip;
	
	public boolean GuiMsgBoxTip;
	
	public boolean VoiceTip;

	public boolean isLedTip() {
		return LedTip;
	}

	public boolean isBeepTip() {
		return BeepTip;
	}

	public boolean isGuiMsgBoxTip() {
		return GuiMsgBoxTip;
	}

	public boolean isVoiceTip() {
		return VoiceTip;
	}

	public void setLedTip(boolean ledTip) {
		LedTip = ledTip;
	}

	public void setBeepTip(boolean beepTip) {
		BeepTip = beepTip;
	}

	public void setGuiMsgBoxTip(boolean guiMsgBoxTip) {
		GuiMsgBoxTip = guiMsgBoxTip;
	}

	public void setVoiceTip(boolean voiceTip) {
		VoiceTip = voiceTip;
	}

}
