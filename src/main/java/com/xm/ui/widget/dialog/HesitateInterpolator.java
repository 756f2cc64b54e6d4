/*
 * Maps t to 0.5(1 + (2t - 1)^3): 0 gives 0, 0.25 gives 0.4375, 0.5 gives 0.5 and 1 gives 1.
 */
package com.xm.ui.widget.dialog;

import android.animation.TimeInterpolator;

/**
 * Fast at both ends and slow in the middle: the dots hesitate at the centre.
 */
public class HesitateInterpolator implements TimeInterpolator {

    @Override
    public float getInterpolation(float input) {
        float x = 2 * input - 1;
        return 0.5f * (1 + x * x * x);
    }
}
