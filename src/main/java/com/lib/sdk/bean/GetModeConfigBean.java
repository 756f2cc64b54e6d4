/*
 * Groups a mode's current value, its name and its sensor device list.
 */
package com.lib.sdk.bean;

import java.util.List;

public class GetModeConfigBean {
	public String CurMode;	//当前模式
	public String DefineName;	//模式名称
	public List<GetAllDevListBean> SensorDevCfgList;	//参见GetAllDevListBean
	
}
