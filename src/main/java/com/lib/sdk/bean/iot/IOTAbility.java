/*
 * Describes IoT gateway capabilities as nested arrays: each gateway lists its Manus, each Manu its
 * MainTypes, each MainType its SubTypes, each SubType its Models, and each Model the event name
 * strings it supports. There are no accessors; every level is read and written through public
 * fields, and any array is null until assigned.
 */
package com.lib.sdk.bean.iot;

public class IOTAbility {

    public IOTGateWay[] IOTGateWays;

    /**
     * Inside IOTAbility this simple name refers to this nested class, not to the top-level
     * IOTGateWay in the same package.
     */
    public static class IOTGateWay {
        public String ConType;

        public Manu[] Manus;

        public static class Manu {
            public String Value;

            public MainType[] MainTypes;

            public static class MainType {
                public String Value;

                public SubType[] SubTypes;

                public static class SubType {
                    public String Value;

                    public Model[] Models;

                    public static class Model {

                        public String Value;

                        /**
                         * Plain event name strings; nothing here checks them against the
                         * EventTrans fields.
                         */
                        public String[] Event;
                    }
                }
            }
        }
    }

    /**
     * Not static, so an instance can only be created through an enclosing IOTAbility object, as in
     * ability.new EventTrans().
     */
    public class EventTrans {
        public String IOTEmergency;
        public String IOTSmokeSensorAlarm;
        public String IOTPIRAlarm;
        public String IOTPullNeedle;
        public String IOTAddWater;
        public String IOTDoorSensorOpen;
        public String IOTVibrationAlarm;
        public String IOTWantService;
        public String IOTTemperatureAlarm;
        public String IOTGassSensorAlarm;
        public String IOTProtection;
        public String IOTChangeMedicine;
        public String IOTTemperAlarm;
        public String IOTGlassAlarm;
        public String IOTDetecter;
        public String IOTLeftBehind;
        public String IOTDoorSensorClose;
        public String IOTRemoval;
        public String IOTCheckOut;
        public String IOTCheckMenu;
        public String IOTLowBattery;
        public String IOTSubmergedAlarm;
        public String IOTCall;
        public String IOTLowPressure;
        public String IOTCriticallyIll;
        public String IOTCancel;
        public String IOTCosSensorAlarm;
        public String IOTDoorRing;
    }
}
