/*
 * Robolectric tests of touch controllers that turn a VR panorama: a ShapeTouchController over a
 * VRSoftGLView, and a bare VRTouchController with pan, tilt and zoom limits. Results are read back
 * from the ViewState that VRSoftJNI.getState returns for an id, so each test uses its own id (7, 0
 * and 8). Event times are passed in explicitly, so the gesture speeds are the same on every run.
 */
package vr.control;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;

import com.xmgl.vrsoft.VRSoftGLView;
import com.xmgl.vrsoft.VRSoftJNI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TouchControllersTest {

    static MotionEvent one(long t, int action, float x, float y) {
        // Event time comes from the argument, not the clock, so the speed of a gesture is fixed by
        // the test.
        return MotionEvent.obtain(0, t, action, x, y, 0);
    }

    static MotionEvent two(long t, int action, float x1, float x2) {
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[0].id = 0;
        props[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = x1;
        coords[0].y = 100;
        coords[1].x = x2;
        coords[1].y = 100;
        // Two pointers with ids 0 and 1 at the same y = 100, so only their gap along x changes.
        // The arguments after the coordinates are meta state, button state, x and y precision 1,
        // device id, edge flags, source and flags.
        return MotionEvent.obtain(0, t, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void dragTurnsThePanoramaAndPinchScalesIt() {
        Context ctx = RuntimeEnvironment.getApplication();
        VRSoftGLView view = new VRSoftGLView(ctx);
        ShapeTouchController c = new ShapeTouchController(ctx, view, 7);
        c.onTouch(one(0, MotionEvent.ACTION_DOWN, 100, 100));
        c.onTouch(one(50, MotionEvent.ACTION_MOVE, 130, 100));
        // 60 px to the right in 100 ms.
        c.onTouch(one(100, MotionEvent.ACTION_MOVE, 160, 100));
        VRSoftJNI.ViewState s = VRSoftJNI.getState(7);
        assertEquals(12f, s.yaw, 0.01f); // 60 px at 0.2 degree a pixel
        c.onTouch(one(150, MotionEvent.ACTION_UP, 160, 100));
        assertEquals(24f, s.yaw, 0.01f); // the fling (600 px/s) goes on turning
        // Advances the main looper 200 ms so that work the controller posted with a delay runs; by
        // then the test expects one auto-adjust and one render request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, s.autoAdjusts);
        assertEquals(1, view.getRenderRequests());

        c.onTouch(one(1000, MotionEvent.ACTION_DOWN, 100, 100));
        // The second finger goes down at x 200 while the first is at 100, a 100 px gap; the action
        // carries pointer index 1 in its upper bits.
        c.onTouch(two(1010, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200));
        c.onTouch(two(1050, MotionEvent.ACTION_MOVE, 100, 260));
        c.onTouch(two(1100, MotionEvent.ACTION_MOVE, 100, 300));
        // The gaps are 100, 160 and 200; the expected scale of 200 / 160 = 1.25 is measured from
        // the gap at the first move, not from the one at the pointer down.
        assertEquals(200f / 160f, s.scale, 0.001f);
    }

    @Test
    public void ptzViewIsClampedToItsPresetAndSentToTheRenderer() {
        VRTouchController c = new VRTouchController() {
        };
        // Under preset 1 the test expects tilt 120 to be held at 100 and zoom 10 to be raised to
        // 90.
        c.setPresetIndex(1);
        c.tilt = 120;
        c.zoom = 10;
        c.requestRender();
        c.applyPTZ();
        VRSoftJNI.ViewState s = VRSoftJNI.getState(0);
        assertEquals(100, s.tilt, 0);
        assertEquals(90, s.zoom, 0);

        c.setPresetIndex(2);
        // Under preset 2, resetView is expected to give tilt -75 and pan 90.
        c.resetView();
        c.applyPTZ();
        assertEquals(-75, s.tilt, 0);
        assertEquals(90, s.pan, 0);

        // Mode 2 is expected to hold pan at 180, so 200 comes back as 180.
        c.setMode(2);
        c.pan = 200;
        c.requestRender();
        c.applyPTZ();
        assertEquals(180, s.pan, 0);

        c.setMode(3);
        c.resetView();
        c.applyPTZ();
        assertEquals(-90, s.tilt, 0);
    }

    @Test
    public void autoAdjustCanBeTurnedOff() {
        Context ctx = RuntimeEnvironment.getApplication();
        ShapeTouchController c = new ShapeTouchController(ctx, new VRSoftGLView(ctx), 8);
        // With auto-adjust off, a tap followed by 200 ms of idle time must leave the count at 0.
        c.setAutoAdjustEnabled(false);
        c.onTouch(one(0, MotionEvent.ACTION_DOWN, 100, 100));
        c.onTouch(one(50, MotionEvent.ACTION_UP, 100, 100));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(0, VRSoftJNI.getState(8).autoAdjusts);
    }
}
