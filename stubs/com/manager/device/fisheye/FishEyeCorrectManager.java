/*
 * Stand-in for the camera SDK's com.manager.device.fisheye.FishEyeCorrectManager: reads the frame
 * user data a device sends with its stream (kind 1: fisheye type and image circle; kind 2: lens
 * count and main lens, as little-endian ints) into an SDK_FishEyeFrame or MultiLensParam and
 * hands it to the listener with the video mode.
 */
package com.manager.device.fisheye;

import com.lib.sdk.struct.MultiLensParam;
import com.lib.sdk.struct.SDK_FishEyeFrame;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class FishEyeCorrectManager {

    public interface OnFishEyeCorrectListener {
        void onFishFrame(SDK_FishEyeFrame frame, int videoMode);
    }

    private static FishEyeCorrectManager instance;
    private OnFishEyeCorrectListener listener;

    public static synchronized FishEyeCorrectManager getInstance(OnFishEyeCorrectListener listener) {
        if (instance == null) {
            instance = new FishEyeCorrectManager();
        }
        instance.listener = listener;
        return instance;
    }

    public void fishEyeCorrect(String devId, byte[] data, int videoMode) {
        SDK_FishEyeFrame frame = parse(data);
        if (frame != null && listener != null) {
            listener.onFishFrame(frame, videoMode);
        }
    }

    static SDK_FishEyeFrame parse(byte[] data) {
        if (data == null || data.length < 12) {
            return null;
        }
        ByteBuffer buf = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        int kind = buf.getInt();
        if (kind == 2) {
            MultiLensParam p = new MultiLensParam();
            p.st_0_sensorCount = buf.getInt();
            p.st_1_sensorMain = buf.getInt();
            return p;
        }
        if (kind == 1 && data.length >= 28) {
            SDK_FishEyeFrame f = new SDK_FishEyeFrame();
            f.st_0_type = buf.getInt();
            f.st_2_imageWidth = buf.getInt();
            f.st_3_imageHeight = buf.getInt();
            f.st_4_xCenter = buf.getInt();
            f.st_5_yCenter = buf.getInt();
            f.st_6_radius = buf.getInt();
            return f;
        }
        return null;
    }
}
