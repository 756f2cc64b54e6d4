/*
 * Stand-in for the camera SDK's native VR renderer entry points com.xmgl.vrsoft.VRSoftJNI: no
 * drawing; per view id it keeps the camera the touches steer (yaw/pitch from drags and flings,
 * scale from pinches, pan/tilt/zoom/roll/focus from setPTZ).
 */
package com.xmgl.vrsoft;

import java.util.HashMap;
import java.util.Map;

public class VRSoftJNI {

    /** The simulated renderer state of one VR view. */
    public static final class ViewState {
        public float yaw;
        public float pitch;
        public float scale = 1f;
        public float lastX;
        public float lastY;
        public float pinchDistance = -1;
        public boolean touching;
        public int autoAdjusts;
        public double pan;
        public double tilt;
        public double zoom;
        public double roll;
        public double focus;
    }

    /** Degrees of rotation per pixel of drag. */
    public static final float DEGREES_PER_PIXEL = 0.2f;
    public static final float MIN_SCALE = 1f;
    public static final float MAX_SCALE = 4f;

    private static final Map<Integer, ViewState> states = new HashMap<>();

    public static synchronized ViewState getState(int id) {
        ViewState s = states.get(id);
        if (s == null) {
            s = new ViewState();
            states.put(id, s);
        }
        return s;
    }

    public static synchronized void onTouchDown(int id, float x, float y) {
        ViewState s = getState(id);
        s.touching = true;
        s.lastX = x;
        s.lastY = y;
        s.pinchDistance = -1;
    }

    public static synchronized void onTouchMove(int id, float x, float y) {
        ViewState s = getState(id);
        s.yaw += (x - s.lastX) * DEGREES_PER_PIXEL / s.scale;
        s.pitch = Math.max(-90f, Math.min(90f, s.pitch + (y - s.lastY) * DEGREES_PER_PIXEL / s.scale));
        s.lastX = x;
        s.lastY = y;
    }

    public static synchronized void onTouchUp(int id, float x, float y) {
        ViewState s = getState(id);
        s.touching = false;
        s.pinchDistance = -1;
    }

    /** A fling keeps turning the view: a tenth of a second of the velocity. */
    public static synchronized void onTouchFling(int id, float vx, float vy) {
        ViewState s = getState(id);
        s.yaw += vx * 0.1f * DEGREES_PER_PIXEL / s.scale;
        s.pitch = Math.max(-90f, Math.min(90f, s.pitch + vy * 0.1f * DEGREES_PER_PIXEL / s.scale));
    }

    public static synchronized void onTouchPinch(int id, float x1, float y1, float x2, float y2) {
        ViewState s = getState(id);
        float d = (float) Math.hypot(x2 - x1, y2 - y1);
        if (s.pinchDistance > 0 && d > 0) {
            s.scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, s.scale * d / s.pinchDistance));
        }
        s.pinchDistance = d;
    }

    /** Brings the view back level after a gesture. */
    public static synchronized void autoAdjust(int id) {
        ViewState s = getState(id);
        s.pitch = 0f;
        s.autoAdjusts++;
    }

    public static synchronized void setPTZ(int id, double pan, double tilt, double zoom, double roll, double focus) {
        ViewState s = getState(id);
        s.pan = pan;
        s.tilt = tilt;
        s.zoom = zoom;
        s.roll = roll;
        s.focus = focus;
    }
}
