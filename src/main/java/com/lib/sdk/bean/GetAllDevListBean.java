package com.lib.sdk.bean;

/**
 * DevType 1 marks a zone and 2 a GPIO, and other values follow the listed sub-types.
 */
public class GetAllDevListBean {
	//DevType == 1 防区	 DevType == 2 GPIO
	// 子设备的类型，参见SDK_DeviceSubType（0：未知  1:防区 2：GPIO  3: 发码器 4: I型沉默报警  5:J型默认报警  6:火警  7:煤气报警  8:应急  9:求助摇头器 10:医用摇头器 11:紧急按钮 12:门磁  13:窗磁 14:门铃  15:插座  16:排风扇  17:抽湿 18:抽离 19:温度仪 20:濕度儀 21:PMV 22： 红外人体 23: 紅外多屬 24:煙感,25:水浸,26:声光报警,27:体感热量 28：加湿 29：排风 30：照明 31：窗帘）
	public int DevType;
	public String DevID;	//子设备的ID
	public String DevName;	//子设备的名称
	public String DevAddr;	//子设备的地址
	public String tips;	//防区的状态（旁路时为"bypass"，撤防时为"disarm",故障时为"slot"，正常时为"normal",默认状态时为"OK"）
	
	/*** 
	 * 报警类型，见SDK_CtrlType：
		SDK_CTRL_POWERSWITCH = 0x80,      电器开关
	    SDK_CTRL_CURTAIN,                 窗帘
	    SDK_CTRL_DIMMER,                  调光灯
	    SDK_CTRL_WATERLEVELSENSOR,        水位
	    SDK_CTRL_SOILMOISTURESENSOR,      土壤湿度
	    SDK_CTRL_TEMPERHUMIDSENSOR,       温湿度
	    SDK_CTRL_LMOKESENSOR,             烟感
	    SDK_CTRL_GASDOOR,                 气阀
	    SDK_CTRL_FOGSENSOR,               雾感
	    SDK_CTRL_LUXSENSOR,               照度
	    SDK_CTRL_PIRSENSOR,               人体感应
	    
	    Status	0-正常，1-故障，2-报警，3-旁路（离线）
     */
	public int alarmStatus;
	/*** 
	 * 		SwitchState  	0表示电器开关的状态为Off 1表示电器开关的状态为On
		CurtainState		0-7分别表示窗帘的停止、开、关、暂停、上、下、左、右
		TempHumidStatus    	0-正常，1-故障，2-报警，3-旁路
		LuxSensorStatus    	0-正常，1-故障，2-报警，3-旁路
		WaterLevelStatus  	0-正常，1-故障，2-报警，3-旁路
		SmokeSensorStatus  	0-正常，1-故障，2-报警，3-旁路
		LeakDetectionStatus	0-正常，1-故障，2-报警，3-旁路
		PirSensorStatus    	0-正常，1-故障，2-报警，3-旁路；
		SDK_CTRL_DIMMER		"State": 	0-7   0-关闭，1-开灯,2-暂停，3-退出，4-100%，5-80%，6-50%，7-20% "Levle": Int
			
	 */
	public int functionStatus;
	/**
	 * isLinked starts true and msgCount starts at 0 for every new bean; the other fields keep Java
	 * defaults.
	 */
	public boolean isLinked = true;
	public int msgCount = 0;
	
	/**
	 * Status codes are 0 normal, 1 fault, 2 alarm and 3 bypass, and the setter stores any int.
	 */
	public int getAlarmStatus() {
		return alarmStatus;
	}
	public void setAlarmStatus(int alarmStatus) {
		this.alarmStatus = alarmStatus;
	}
	
	/**
	 * functionStatus is read by control type: switch 0 or 1, curtain 0 to 7, dimmer 0 to 7,
	 * sensors 0 to 3.
	 */
	public int getFunctionStatus() {
		return functionStatus;
	}
	public void setFunctionStatus(int functionStatus) {
		this.functionStatus = functionStatus;
	}

	
}
