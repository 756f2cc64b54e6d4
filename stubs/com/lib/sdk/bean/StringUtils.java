package com.lib.sdk.bean;

/**
 * Stand-in for the camera SDK's string helper (the SDK's Java layer is not served):
 * the two checks the project calls.
 */
public class StringUtils {

    public static boolean isStringNULL(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean contrast(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
