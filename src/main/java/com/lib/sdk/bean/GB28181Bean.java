/*
 * Mutable holder for a device's GB28181 registration settings: identifiers, password, an address
 * with two ports, registration timers, per-alarm-type linkage enable strings, and lists for alarm
 * and recording channel linkage. Each field is public, and each accessor pair reads or writes it
 * directly, so no value is checked or defaulted beyond Java's zero, false and null. The list
 * setters keep the caller's list reference, so later changes to that list show through the getters
 * and the reverse.
 */
package com.lib.sdk.bean;

import java.util.List;

/**
 * GB28181配置信息
 */
public class GB28181Bean {
	public String szServerNo;                   //服务台编号（设备id）
	public String szServerDn;                   //服务台的标识（设备域名）
    public String szDeviceNO;                   //该设备在vtm服务器中注册的国标ID（国标码）
    public String szConnPass;                   //该设备在vtm服务器中的注册密码
    /**
     * Kept as a plain string; no address format check is made here.
     */
    public String szCsIP;
    /**
     * Port paired with szCsIP, held as a plain int.
     */
    public int sCsPort; 
    /**
     * Starts false until setBCsEnable or a direct field write changes it.
     */
    public boolean bCsEnable; 
    public int iRsAgedTime;                     //监控服务器注册超时时间
    public int iHsIntervalTime;                 //监控服务器注册周期
    /**
     * Second port, kept apart from sCsPort and likewise stored as given.
     */
    public int sUdpPort;   
    //联动alarmState
    public String uiAlarmStateLoseEnable;          //信号丢失（视频丢失）
    /**
     * Like the other uiAlarmState fields, this enable is a String, so its on and off spellings
     * come from whoever fills it, not from this class.
     */
    public String uiAlarmStateBlindEnable;         //视频遮挡
    public String uiAlarmStateMotionEnable;        //移动侦测
    public String uiAlarmStateGpinEnable;          //外部报警
    public String uiAlarmStateConnectEnable;       //设备连接
    public String uiAlarmStatePerformanceEnable;   //视频性能异常
    //联动视频通道  是多个通道，一个数组
    public List<Integer> alarmLevel;
    public List<String> alarmid;
    //录像配置:前端设备一般不使用特殊录像，一般包括:普通录像、报警录像、动检、定时器录像
   	//新增关联外部设备IPC id list(有视频通道)
   	public List<Integer> camreaLevel;   		//录像管理
   	public List<String> camreaid;		        //录像管理
    
    public List<Integer> getAlarmLevel() {
		return alarmLevel;
	}
	public void setAlarmLevel(List<Integer> alarmLevel) {
		this.alarmLevel = alarmLevel;
	}
	public List<String> getAlarmid() {
		return alarmid;
	}
	public void setAlarmid(List<String> alarmid) {
		this.alarmid = alarmid;
	}
	
	public List<Integer> getCamreaLevel() {
		return camreaLevel;
	}
	public void setCamreaLevel(List<Integer> camreaLevel) {
		this.camreaLevel = camreaLevel;
	}
	public List<String> getCamreaid() {
		return camreaid;
	}
	public void setCamreaid(List<String> camreaid) {
		this.camreaid = camreaid;
	}
	public String getSzServerNo() {
		return szServerNo;
	}
	public void setSzServerNo(String szServerNo) {
		this.szServerNo = szServerNo;
	}
	public String getSzServerDn() {
		return szServerDn;
	}
	public void setSzServerDn(String szServerDn) {
		this.szServerDn = szServerDn;
	}
	public String getSzDeviceNO() {
		return szDeviceNO;
	}
	public void setSzDeviceNO(String szDeviceNO) {
		this.szDeviceNO = szDeviceNO;
	}
	public String getSzConnPass() {
		return szConnPass;
	}
	public void setSzConnPass(String szConnPass) {
		this.szConnPass = szConnPass;
	}
	public String getSzCsIP() {
		return szCsIP;
	}
	public void setSzCsIP(String szCsIP) {
		this.szCsIP = szCsIP;
	}
	/**
	 * The accessor capitalises the prefix letter, so JavaBeans introspection, which keeps a name
	 * starting with two capitals as is, reports the property as SCsPort, not sCsPort; isBCsEnable,
	 * getIRsAgedTime, getIHsIntervalTime and getSUdpPort follow the same pattern.
	 */
	public int getSCsPort() {
		return sCsPort;
	}
	public void setSCsPort(int sCsPort) {
		this.sCsPort = sCsPort;
	}
	public boolean isBCsEnable() {
		return bCsEnable;
	}
	public void setBCsEnable(boolean bCsEnable) {
		this.bCsEnable = bCsEnable;
	}
	public int getIRsAgedTime() {
		return iRsAgedTime;
	}
	public void setIRsAgedTime(int iRsAgedTime) {
		this.iRsAgedTime = iRsAgedTime;
	}
	public int getIHsIntervalTime() {
		return iHsIntervalTime;
	}
	public void setIHsIntervalTime(int iHsIntervalTime) {
		this.iHsIntervalTime = iHsIntervalTime;
	}
	public int getSUdpPort() {
		return sUdpPort;
	}
	public void setSUdpPort(int sUdpPort) {
		this.sUdpPort = sUdpPort;
	}
	public String getUiAlarmStateLoseEnable() {
		return uiAlarmStateLoseEnable;
	}
	public void setUiAlarmStateLoseEnable(String uiAlarmStateLoseEnable) {
		this.uiAlarmStateLoseEnable = uiAlarmStateLoseEnable;
	}
	public String getUiAlarmStateBlindEnable() {
		return uiAlarmStateBlindEnable;
	}
	public void setUiAlarmStateBlindEnable(String uiAlarmStateBlindEnable) {
		this.uiAlarmStateBlindEnable = uiAlarmStateBlindEnable;
	}
	public String getUiAlarmStateMotionEnable() {
		return uiAlarmStateMotionEnable;
	}
	public void setUiAlarmStateMotionEnable(String uiAlarmStateMotionEnable) {
		this.uiAlarmStateMotionEnable = uiAlarmStateMotionEnable;
	}
	public String getUiAlarmStateGpinEnable() {
		return uiAlarmStateGpinEnable;
	}
	public void setUiAlarmStateGpinEnable(String uiAlarmStateGpinEnable) {
		this.uiAlarmStateGpinEnable = uiAlarmStateGpinEnable;
	}
	public String getUiAlarmStateConnectEnable() {
		return uiAlarmStateConnectEnable;
	}
	public void setUiAlarmStateConnectEnable(String uiAlarmStateConnectEnable) {
		this.uiAlarmStateConnectEnable = uiAlarmStateConnectEnable;
	}
	public String getUiAlarmStatePerformanceEnable() {
		return uiAlarmStatePerformanceEnable;
	}
	public void setUiAlarmStatePerformanceEnable(String uiAlarmStatePerformanceEnable) {
		this.uiAlarmStatePerformanceEnable = uiAlarmStatePerformanceEnable;
	}
    
}
