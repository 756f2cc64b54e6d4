/*
 * Each call takes a channel and, except clearPreset, a preset number, and reports success as a
 * boolean.
 */
package com.manager.device.config.preset;

/**
 * PTZ presets of a device channel.
 */
public interface IPresetManager {
    boolean clearPreset(int channel);

    boolean addPreset(int channel, int preset);

    boolean editPreset(int channel, int preset);

    boolean turnPreset(int channel, int preset);
}
