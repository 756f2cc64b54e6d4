/*
 * Groups two string constants inside an annotation type; as interface members they are implicitly
 * public static final.
 */
package com.lanrirex.kosapp.bean;

public @interface IjkPlayerType {
    String REAL_TIME = "实时";
    String OPENED = "开闸";
}
