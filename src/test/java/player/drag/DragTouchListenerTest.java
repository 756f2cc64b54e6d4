/*
 * A Robolectric test of DragTouchListener moving a KTStandardGSYVideoPlayer inside a FrameLayout
 * by changing its left and top margins. Touch events are fed straight to onTouch, and the test
 * checks the new margins, the clamping of the margins, and that a short tap is not consumed.
 */
package player.drag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.lanrirex.kosapp.ijkplayer.KTStandardGSYVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DragTouchListenerTest {

    private static MotionEvent ev(int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        return MotionEvent.obtain(t, t, action, x, y, 0);
    }

    @Test
    public void draggingTheSmallPlayerMovesItWithinItsParent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        KTStandardGSYVideoPlayer player = new KTStandardGSYVideoPlayer(activity);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(200, 120);
        lp.leftMargin = 100;
        lp.topMargin = 50;
        parent.addView(player, lp);
        // The test expects the left margin to stop at 300, the first of the two values.
        DragTouchListener drag = new DragTouchListener(player, 300, 400);
        player.setOnTouchListener(drag);

        // finger at (150, 80) inside the player, moved by (+60, +40)
        drag.onTouch(player, ev(MotionEvent.ACTION_DOWN, 150, 80));
        // The margins go from 100 and 50 to 160 and 90.
        drag.onTouch(player, ev(MotionEvent.ACTION_MOVE, 210, 120));
        FrameLayout.LayoutParams moved = (FrameLayout.LayoutParams) player.getLayoutParams();
        assertEquals(160, moved.leftMargin);
        assertEquals(90, moved.topMargin);
        assertTrue("a drag is consumed on release", drag.onTouch(player, ev(MotionEvent.ACTION_UP, 210, 120)));

        // pushed past both edges: held at [0, max]
        drag.onTouch(player, ev(MotionEvent.ACTION_DOWN, 200, 100));
        // From 160 and 90, a move of +700 and -600 would give 860 and -510; the margins must be
        // held at 300 and 0.
        drag.onTouch(player, ev(MotionEvent.ACTION_MOVE, 900, -500));
        moved = (FrameLayout.LayoutParams) player.getLayoutParams();
        assertEquals(300, moved.leftMargin);
        assertEquals(0, moved.topMargin);

        // a tap (under 5 px) is left to the click handling
        drag.onTouch(player, ev(MotionEvent.ACTION_DOWN, 200, 100));
        // A move of 3 and 2 px stays under the limit, so onTouch returns false and the event can
        // go on to click handling.
        assertFalse(drag.onTouch(player, ev(MotionEvent.ACTION_UP, 203, 102)));
    }
}
