/*
 * Stand-in for the camera SDK's com.manager.device.fisheye.FishEyeParams: the view type a device's
 * fisheye frame asks for, with the image circle (size, centre, radius) used to dewarp it.
 * Frame type: 0 plain video, 1 180 VR, 2 360 VR, 3 distortion correction, 4 fisheye 180 VR,
 * 5 fisheye 360 VR.
 */
package com.manager.device.fisheye;

import android.view.SurfaceView;

import com.lib.sdk.struct.SDK_FishEyeFrame;
import com.vatics.dewarp.GL2JNIView;
import com.video.opengl.GLSurfaceView20;
import com.xm.ui.media.FishEyeVidType;
import com.xmgl.vrsoft.VRSoftGLView;

import java.util.Objects;

public class FishEyeParams {
    private static final FishEyeVidType[] BY_FRAME_TYPE = {
            FishEyeVidType.GENERAL_VIDEO, FishEyeVidType.GENERAL_180VR, FishEyeVidType.GENERAL_360VR,
            FishEyeVidType.GENERAL_DISTORTION, FishEyeVidType.FISHEYE_180VR, FishEyeVidType.FISHEYE_360VR};

    private final FishEyeVidType vidType;
    public int imageWidth;
    public int imageHeight;
    public int xCenter;
    public int yCenter;
    public int radius;

    public FishEyeParams(FishEyeVidType vidType) {
        this.vidType = vidType;
    }

    public FishEyeParams(SDK_FishEyeFrame frame) {
        int t = frame.st_0_type;
        this.vidType = t >= 0 && t < BY_FRAME_TYPE.length ? BY_FRAME_TYPE[t] : FishEyeVidType.UNSTEED;
        this.imageWidth = frame.st_2_imageWidth;
        this.imageHeight = frame.st_3_imageHeight;
        this.xCenter = frame.st_4_xCenter;
        this.yCenter = frame.st_5_yCenter;
        this.radius = frame.st_6_radius;
    }

    public FishEyeVidType getVidType() {
        return vidType;
    }

    public boolean hasOffset() {
        return radius > 0 && imageWidth > 0 && imageHeight > 0;
    }

    /** Whether the view is the kind this type is shown in. */
    public boolean isSurfaceViewMatched(SurfaceView view) {
        switch (vidType) {
            case UNSTEED:
            case GENERAL_VIDEO:
                return view instanceof GLSurfaceView20;
            case GENERAL_180VR:
            case GENERAL_360VR:
            case GENERAL_DISTORTION:
                return view instanceof VRSoftGLView;
            default:
                return view instanceof GL2JNIView;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FishEyeParams)) {
            return false;
        }
        FishEyeParams p = (FishEyeParams) o;
        return vidType == p.vidType && imageWidth == p.imageWidth && imageHeight == p.imageHeight
                && xCenter == p.xCenter && yCenter == p.yCenter && radius == p.radius;
    }

    @Override
    public int hashCode() {
        return Objects.hash(vidType, imageWidth, imageHeight, xCenter, yCenter, radius);
    }
}
