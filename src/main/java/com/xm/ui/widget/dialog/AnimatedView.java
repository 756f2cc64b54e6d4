/*
 * Dot view whose horizontal offset follows xFactor.
 */
package com.xm.ui.widget.dialog;

import android.content.Context;
import android.view.View;

/**
 * One dot of SpotsDialog: its x offset is xFactor times the target width.
 */
public class AnimatedView extends View {

    private int target;
    private float xFactor;

    public AnimatedView(Context context) {
        super(context);
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public float getXFactor() {
        return xFactor;
    }

    public void setXFactor(float xFactor) {
        this.xFactor = xFactor;
        // Translation is computed here, so setTarget must come first. Target 200 with factor 0.5
        // gives translationX 100, and a later setTarget moves nothing until the next setXFactor.
        setTranslationX(target * xFactor);
    }
}
