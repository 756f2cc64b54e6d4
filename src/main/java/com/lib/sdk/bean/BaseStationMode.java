/*
 * Holds an int mode and two strings with plain getters and setters; nothing is validated, so null
 * or empty strings are stored as given.
 */
package com.lib.sdk.bean;

public class BaseStationMode {
	public int BaseStaMode;

	public String SSID;

	public String SSIDKeys;

	public int getBaseStaMode() {
		return BaseStaMode;
	}

	public String getSSID() {
		return SSID;
	}

	public String getSSIDKeys() {
		return SSIDKeys;
	}

	public void setBaseStaMode(int baseStaMode) {
		BaseStaMode = baseStaMode;
	}

	public void setSSID(String sSID) {
		SSID = sSID;
	}

	public void setSSIDKeys(String sSIDKeys) {
		SSIDKeys = sSIDKeys;
	}
}
