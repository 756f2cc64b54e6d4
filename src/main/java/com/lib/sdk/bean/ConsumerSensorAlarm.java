/*
 * Groups three public lists: sensor device configs, current modes and defined names.
 */
package com.lib.sdk.bean;

import java.util.List;

public class ConsumerSensorAlarm {
	public List<SensorDevCfgList> SensorDevCfgList;
	public List<String> CurMode;
	public List<String> DefineName;
}
