/*
 * Mutable holder for four int and two float sensor and stream values, read and written through
 * plain getters and setters or directly through its public fields; no method checks ranges or ties
 * one field to another.
 */
package com.lib.sdk.bean;

public class SensorInfoBean {
    public float scale;
    public int scaleStream;
    public int sensorExtra;
    public int sensorMain;
    public int streamType;
    /**
     * Unset fields keep Java defaults, so an unfilled bean reads 0 for the ints and 0.0 for both
     * floats.
     */
    public float timesOri;

    public float getScale() {
        return this.scale;
    }

    public int getScaleStream() {
        return this.scaleStream;
    }

    public int getSensorExtra() {
        return this.sensorExtra;
    }

    public int getSensorMain() {
        return this.sensorMain;
    }

    public int getStreamType() {
        return this.streamType;
    }

    public float getTimesOri() {
        return this.timesOri;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setScaleStream(int scaleStream) {
        this.scaleStream = scaleStream;
    }

    public void setSensorExtra(int sensorExtra) {
        this.sensorExtra = sensorExtra;
    }

    public void setSensorMain(int sensorMain) {
        this.sensorMain = sensorMain;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public void setTimesOri(float timesOri) {
        this.timesOri = timesOri;
    }
}
