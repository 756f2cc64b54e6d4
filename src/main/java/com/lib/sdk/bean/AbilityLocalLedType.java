/*
 * Public-field data holder with no logic: an int array and a LedTip list.
 */
package com.lib.sdk.bean;

import java.util.List;

public class AbilityLocalLedType {
	
	public int[] IOTGateWay;

	public List<LedTip> LedTips;
}
