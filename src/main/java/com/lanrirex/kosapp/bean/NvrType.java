/*
 * Groups three string constants in an annotation type; they are implicitly public static final and
 * are compared by value.
 */
package com.lanrirex.kosapp.bean;

public @interface NvrType {
    String HIK = "海康";
    String YS = "宇视";
    String XM = "雄迈";
}
