package com.lib.sdk.bean;

/**
 * Stand-in for an element bean of the camera SDK (not served); the project reads no field of it.
 */
public class LedTip {
}
