/*
 * Checks that DoubleClickListener passes a click on only when the shared last-click time is older
 * than MIN_CLICK_DELAY_TIME.
 */
package com.solnorix.hyena.currency;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;

public class DoubleClickListenerTest {

    @Test
    public void aSecondClickWithinTheDelayIsDropped() {
        int[] clicks = new int[1];
        DoubleClickListener listener = new DoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                clicks[0]++;
            }
        };
        // lastClickTime is static and shared by every listener, so it is reset to let the first
        // click count.
        DoubleClickListener.lastClickTime = 0;
        listener.onClick(null);
        listener.onClick(null);
        assertEquals(1, clicks[0]);
        // Moving the stored time back by one more than the delay puts the next click outside the
        // window.
        DoubleClickListener.lastClickTime -= DoubleClickListener.MIN_CLICK_DELAY_TIME + 1;
        listener.onClick(null);
        assertEquals(2, clicks[0]);
    }
}
