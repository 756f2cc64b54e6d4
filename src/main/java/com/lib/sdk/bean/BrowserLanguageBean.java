/*
 * Holds a single int setting with a getter and setter; it reads 0 until something sets it.
 */
package com.lib.sdk.bean;

public class BrowserLanguageBean {
	/**
	 * 查询/配置 当前功能在PC Web或手机Web上使用的语言。
	 */
	public int browserLanguageType;

	public int getBrowserLanguageType() {
		return browserLanguageType;
	}

	public void setBrowserLanguageType(int browserLanguageType) {
		this.browserLanguageType = browserLanguageType;
	}
	
}
