/*
 * Stand-in for the camera SDK's native video view com.video.opengl.GLSurfaceView20: a GL view with no renderer
 * that renders nothing; it keeps the zoom it is given and passes touches to its listeners.
 */
package com.video.opengl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.opengl.GLSurfaceView;
import android.view.View;

import ui.gesture.GestureListener;

public class GLSurfaceView20 extends GLSurfaceView {
    private GestureListener playViewTouchListener;
    private View.OnTouchListener gestureListener;
    private float scale = 1f;
    private int scaleLevel;
    private boolean cleanedUp;

    public GLSurfaceView20(Context context) {
        super(context);
    }

    public void setOnPlayViewTouchListener(GestureListener listener) {
        this.playViewTouchListener = listener;
    }

    public GestureListener getOnPlayViewTouchListener() {
        return playViewTouchListener;
    }

    public void setGestureListener(View.OnTouchListener listener) {
        this.gestureListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureListener != null && gestureListener.onTouch(this, event)) {
            return true;
        }
        if (playViewTouchListener != null) {
            playViewTouchListener.onTouchMove(event.getX(), event.getY(), this, event);
        }
        return true;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getScale() {
        return scale;
    }

    public void setScaleLevel(int level) {
        this.scaleLevel = level;
    }

    public int getScaleLevel() {
        return scaleLevel;
    }

    public void cleanUp() {
        cleanedUp = true;
    }

    public boolean isCleanedUp() {
        return cleanedUp;
    }
}
