/*
 * Stand-in for the camera SDK's native fisheye dewarp view com.vatics.dewarp.GL2JNIView: a plain
 * view that renders nothing; it keeps the correction type and image circle it is given.
 */
package com.vatics.dewarp;

import android.content.Context;
import android.view.SurfaceView;

import util.tuple.FiveIntTuple;

public class GL2JNIView extends SurfaceView {

    public enum FecType {
        GENERAL_180VR,
        GENERAL_360VR,
        FISHEYE_360VR,
        NO_DEWARP
    }

    private FecType fecType;
    private FiveIntTuple offset;

    public GL2JNIView(Context context) {
        super(context);
    }

    public void setFecType(FecType type, FiveIntTuple offset) {
        this.fecType = type;
        this.offset = offset;
    }

    public FecType getFecType() {
        return fecType;
    }

    public FiveIntTuple getOffset() {
        return offset;
    }
}
