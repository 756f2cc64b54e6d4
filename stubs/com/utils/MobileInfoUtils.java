/*
 * Stand-in for the camera SDK's phone-info helper com.utils.MobileInfoUtils.
 */
package com.utils;

import java.util.UUID;

public class MobileInfoUtils {
    /** A new random UUID without dashes (32 hex digits). */
    public static String getRandomUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
