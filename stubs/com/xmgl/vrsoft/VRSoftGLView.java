/*
 * Stand-in for the camera SDK's native VR view com.xmgl.vrsoft.VRSoftGLView: a plain view that
 * renders nothing; it keeps the view type, display shape, mount, correction and touch settings,
 * and passes touches to its gesture listener when touchable.
 */
package com.xmgl.vrsoft;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceView;

import com.vatics.dewarp.GL2JNIView;

import util.tuple.FiveIntTuple;

public class VRSoftGLView extends SurfaceView {
    private int type;
    private int shape;
    private int cameraMount;
    private boolean doorBellWallMode;
    private boolean touchable = true;
    private GestureDetector.SimpleOnGestureListener gestureListener;
    private GestureDetector detector;
    private GL2JNIView.FecType fecType;
    private FiveIntTuple offset;
    private int renderRequests;

    public VRSoftGLView(Context context) {
        super(context);
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setShape(int shape) {
        this.shape = shape;
    }

    public int getShape() {
        return shape;
    }

    public void setCameraMount(int mount) {
        this.cameraMount = mount;
    }

    public int getCameraMount() {
        return cameraMount;
    }

    public void setDoorBellWallMode(boolean mode) {
        this.doorBellWallMode = mode;
    }

    public boolean isDoorBellWallMode() {
        return doorBellWallMode;
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public boolean isTouchable() {
        return touchable;
    }

    public void setmGestureListener(GestureDetector.SimpleOnGestureListener listener) {
        this.gestureListener = listener;
        this.detector = listener == null ? null : new GestureDetector(getContext(), listener);
    }

    public void setFecType(GL2JNIView.FecType type, FiveIntTuple offset) {
        this.fecType = type;
        this.offset = offset;
    }

    public GL2JNIView.FecType getFecType() {
        return fecType;
    }

    public FiveIntTuple getOffset() {
        return offset;
    }

    public void requestRender() {
        renderRequests++;
    }

    public int getRenderRequests() {
        return renderRequests;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchable) {
            return false;
        }
        if (detector != null) {
            detector.onTouchEvent(event);
        }
        return true;
    }
}
