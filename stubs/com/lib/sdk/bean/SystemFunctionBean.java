/*
 * Stand-in for the camera SDK bean com.lib.sdk.bean.SystemFunctionBean (device "SystemFunction"):
 * ability groups, each a set of on/off abilities. Abilities the device does not name stay false.
 */
package com.lib.sdk.bean;

public class SystemFunctionBean {
    public AlarmFunction AlarmFunction;
    public EncodeFunction EncodeFunction;
    public OtherFunction OtherFunction;
    public NetServerFunction NetServerFunction;

    public static class AlarmFunction {
        public Boolean MotionDetect = false;
        public Boolean BlindDetect = false;
        public Boolean HumanDection = false;
    }

    public static class EncodeFunction {
        public Boolean DoubleStream = false;
        public Boolean SmartH264 = false;
        public Boolean SnapStream = false;
    }

    public static class OtherFunction {
        public Boolean SupportPTZTour = false;
        public Boolean SupportSetVolume = false;
        public Boolean SupportMultiLens = false;
        public Boolean SupportFishEye = false;
    }

    public static class NetServerFunction {
        public Boolean NetWifi = false;
        public Boolean NetNTP = false;
    }
}
