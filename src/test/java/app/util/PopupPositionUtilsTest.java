/*
 * Lays out an anchor 300 pixels down a 480 by 800 root. It then checks that calculatePosition puts
 * the popup flush with the screen's right edge, with its bottom on the anchor's top.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PopupPositionUtilsTest {

    @Test
    public void popupSitsAtTheRightEdgeAboveTheAnchor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // ScreenUtils reads the screen through Utils, so Utils must be initialised with the
        // application first.
        Utils.init(activity.getApplication());
        FrameLayout root = new FrameLayout(activity);
        View anchor = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(10, 10);
        params.topMargin = 300;
        root.addView(anchor, params);
        activity.setContentView(root);
        // Measuring and laying out by hand fixes the anchor's on-screen position without waiting
        // for a layout pass.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        int[] anchorTop = new int[2];
        anchor.getLocationOnScreen(anchorTop);
        View popup = new View(activity);
        // The popup's only size is its 120 by 40 minimum; the expected point sits 120 in from the
        // screen's right edge and 40 above the anchor's top.
        popup.setMinimumWidth(120);
        popup.setMinimumHeight(40);
        assertArrayEquals(new int[]{ScreenUtils.getScreenWidth() - 120, anchorTop[1] - 40},
                PopupPositionUtils.calculatePosition(anchor, popup));
    }
}
