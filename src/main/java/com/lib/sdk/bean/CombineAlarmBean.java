/*
 * Holds one public integer alarm grade, with no accessors or checks.
 */
package com.lib.sdk.bean;

/**
 * @Description:智能报警内层数据类
 */
public class CombineAlarmBean {
    public int AlarmGrade;
}
