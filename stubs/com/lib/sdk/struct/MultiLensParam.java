/*
 * Stand-in for the camera SDK struct com.lib.sdk.struct.MultiLensParam (vendor SDK, not served): the fields
 * the project reads and writes.
 */
package com.lib.sdk.struct;

/** Frame info of a multi-lens camera: which lens is the main one. */
public class MultiLensParam extends SDK_FishEyeFrame {
    public int st_0_sensorCount;
    public int st_1_sensorMain;
}
