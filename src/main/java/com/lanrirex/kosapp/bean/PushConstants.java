/*
 * Holds four public static final strings in two prefixed pairs. Because they are compile-time
 * constants, they are inlined into callers, so changing them requires recompiling those callers.
 */
package com.lanrirex.kosapp.bean;

public class PushConstants
{
    public static final String MI_ID = "YOUR_MI_APP_ID";
    public static final String MI_KEY = "YOUR_MI_APP_KEY";
    public static final String OPPO_KEY = "YOUR_OPPO_APP_KEY";
    public static final String OPPO_SECRET = "YOUR_OPPO_APP_SECRET";
}
