/*
 * Stand-in for the camera SDK's native entry points (com.lib.FunSDK of the vendor SDK, whose
 * native library is not served). Written from the project's callers.
 */
package com.lib;

public class FunSDK {

    /**
     * Translation of the SDK's text keys. The stand-in has no language tables: a key is shown as
     * it is.
     */
    public static String TS(String key) {
        return key == null ? "" : key;
    }
}
