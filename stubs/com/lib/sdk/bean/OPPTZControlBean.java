/*
 * Stand-in for the camera SDK bean com.lib.sdk.bean.OPPTZControlBean: a PTZ command (preset set /
 * go to) with its parameters.
 */
package com.lib.sdk.bean;

public class OPPTZControlBean {
    public String Command;
    public Parameter Parameter = new Parameter();

    public static class Parameter {
        public int Channel;
        public int Preset;
    }
}
