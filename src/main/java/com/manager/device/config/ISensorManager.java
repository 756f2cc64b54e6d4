/*
 * Declares per-device lens calls, each keyed by serial number, to switch, prepare and zoom lenses,
 * to request getSensorFL and getSensor data, and to read the X and Y offset lists.
 */
package com.manager.device.config;

import java.util.ArrayList;

/**
 * Lens (sensor) control of multi-lens cameras.
 */
public interface ISensorManager {
    void switchSensor(String sn, int sensor, int streamType);

    void setScaleTimesSwitch(String sn, int streamType, float scaleTimes, float times);

    void setScale(String sn, float times);

    void prepareSensor(String sn, int sensor, int streamType, boolean isStart);

    void getSensorFL(String sn);

    ArrayList<Float> getOffsetX(String sn);

    ArrayList<Float> getOffsetY(String sn);

    void getSensor(String sn, int streamType);
}
