/*
 * Stand-in for the camera SDK struct com.lib.sdk.struct.ATTR_WITH_HEITH (vendor SDK, not served): the fields
 * the project reads and writes.
 */
package com.lib.sdk.struct;

/** Video width and height of a play handle (attribute 10008). */
public class ATTR_WITH_HEITH {
    public int st_0_width;
    public int st_1_height;
}
