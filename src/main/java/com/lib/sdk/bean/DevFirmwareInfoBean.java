/*
 * Describes a firmware upgrade package for a device: its change log, date, device ID, upgrade
 * level, file name, size and serial number. Every field is public and has a plain getter and
 * setter with no checks.
 */
package com.lib.sdk.bean;

public class DevFirmwareInfoBean {

	/**
	 * 固件升级包日志版本信息
	 */
	public String changeLog;

	/**
	 * 时间
	 */
	public String date;

	/**
	 * 设备ID
	 */
	public String devID;

	/**
	 * 设备更新的文件升级等级
	 */
	public int fileLevel;

	/**
	 * 文件名
	 */
	public String fileName;

	/**
	 * 文件大小
	 */
	public int fileSize;

	/**
	 * 流水号
	 */
	public String uuid;

	public String getChangeLog() {
		return changeLog;
	}

	public String getDate() {
		return date;
	}

	public String getDevID() {
		return devID;
	}

	public int getFileLevel() {
		return fileLevel;
	}

	public String getFileName() {
		return fileName;
	}

	public int getFileSize() {
		return fileSize;
	}

	public String getUuid() {
		return uuid;
	}

	public void setChangeLog(String changeLog) {
		this.changeLog = changeLog;
	}

	/**
	 * The date is kept as a raw string, and no format is parsed or checked.
	 */
	public void setDate(String date) {
		this.date = date;
	}

	public void setDevID(String devID) {
		this.devID = devID;
	}

	public void setFileLevel(int fileLevel) {
		this.fileLevel = fileLevel;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * File size is an int, so it is limited to the int range, and no unit is fixed here.
	 */
	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

}
