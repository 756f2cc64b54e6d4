/*
 * Carries one recording capability flag, overWrite, which starts false until set.
 */
package com.lib.sdk.bean;

public class GeneralEnableBean {
	/*** 
	 *  OverWrite   录像相关属性节点
		OverWrite    录像覆盖模式：0-录像到末尾（后）停止、1-录像覆盖 
	 */
	
	public boolean overWrite;

	public boolean isOverWrite() {
		return overWrite;
	}

	public void setOverWrite(boolean overWrite) {
		this.overWrite = overWrite;
	}
}
