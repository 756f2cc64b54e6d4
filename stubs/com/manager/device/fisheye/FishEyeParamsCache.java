/*
 * Stand-in for the camera SDK's com.manager.device.fisheye.FishEyeParamsCache: the last fisheye
 * frame of each device.
 */
package com.manager.device.fisheye;

import com.lib.sdk.struct.SDK_FishEyeFrame;

import java.util.HashMap;
import java.util.Map;

public class FishEyeParamsCache {
    private static FishEyeParamsCache instance;
    private final Map<String, SDK_FishEyeFrame> frames = new HashMap<>();

    public static synchronized FishEyeParamsCache getInstance() {
        if (instance == null) {
            instance = new FishEyeParamsCache();
        }
        return instance;
    }

    public synchronized SDK_FishEyeFrame getFishFrame(String devId) {
        return frames.get(devId);
    }

    public synchronized void setFishFrame(String devId, SDK_FishEyeFrame frame) {
        frames.put(devId, frame);
    }

    public synchronized void clear() {
        frames.clear();
    }
}
