/*
 * Stand-in for the camera SDK's recording-player state
 * com.manager.device.media.attribute.RecordPlayerAttribute: a PlayerAttribute with a play speed.
 */
package com.manager.device.media.attribute;

public class RecordPlayerAttribute extends PlayerAttribute {
    private int playSpeed;

    public RecordPlayerAttribute(String devId) {
        super(devId);
    }

    public int getPlaySpeed() {
        return playSpeed;
    }

    public void setPlaySpeed(int playSpeed) {
        this.playSpeed = playSpeed;
    }
}
