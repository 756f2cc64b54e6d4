/*
 * Stand-in for the camera SDK struct com.lib.sdk.struct.SDK_FishEyeFrame (vendor SDK, not served): the fields
 * the project reads and writes.
 */
package com.lib.sdk.struct;

/**
 * Fisheye description a device sends with its stream: lens type (0 none, 1 180 VR, 2 360 VR,
 * 3 distortion) and the image circle (size, centre, radius).
 */
public class SDK_FishEyeFrame {
    public int st_0_type;
    public int st_1_secene;
    public int st_2_imageWidth;
    public int st_3_imageHeight;
    public int st_4_xCenter;
    public int st_5_yCenter;
    public int st_6_radius;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SDK_FishEyeFrame) || o.getClass() != getClass()) {
            return false;
        }
        SDK_FishEyeFrame f = (SDK_FishEyeFrame) o;
        return st_0_type == f.st_0_type && st_1_secene == f.st_1_secene
                && st_2_imageWidth == f.st_2_imageWidth && st_3_imageHeight == f.st_3_imageHeight
                && st_4_xCenter == f.st_4_xCenter && st_5_yCenter == f.st_5_yCenter && st_6_radius == f.st_6_radius;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(st_0_type, st_1_secene, st_2_imageWidth, st_3_imageHeight, st_4_xCenter, st_5_yCenter, st_6_radius);
    }
}
