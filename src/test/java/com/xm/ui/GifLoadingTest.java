/*
 * Checks that the logo animation controller puts a GifDrawable on a GifImageView, hands that view
 * back as its loading view, and starts and stops the GIF. The library's native calls are replaced
 * by the shadow defined here.
 */
package com.xm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.xm.ui.widget.icseelogoview.animcontroller.ICSeeLogoAnimController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * The GIF library decodes in a native library built for Android only; on the test JVM its native
 * calls are answered by the shadow below (a one-frame 8 x 8 GIF).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "pl.droidsonroids.gif", shadows = GifLoadingTest.ShadowGifInfoHandle.class)
public class GifLoadingTest {

    @Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
    public static class ShadowGifInfoHandle {
        @Implementation
        protected static long openNativeFileDescriptor(int fd, long offset) { return 1; }
        @Implementation
        protected static int getWidth(long handle) { return 8; }
        @Implementation
        protected static int getHeight(long handle) { return 8; }
        @Implementation
        protected static int getNumberOfFrames(long handle) { return 1; }
    }

    @Test
    public void controllerLoopsTheLoadingGif() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        GifImageView view = new GifImageView(activity);
        ICSeeLogoAnimController controller = new ICSeeLogoAnimController();
        controller.createAnim(view);
        assertSame(view, controller.getLoadingView());
        // The intrinsic width of 8 comes from the stubbed getWidth, which shows the drawable was
        // decoded through the shadow.
        GifDrawable gif = (GifDrawable) view.getDrawable();
        assertEquals(8, gif.getIntrinsicWidth());
        controller.startAnim();
        assertTrue(gif.isRunning());
        controller.stopAnim();
        assertFalse(gif.isRunning());
    }
}
