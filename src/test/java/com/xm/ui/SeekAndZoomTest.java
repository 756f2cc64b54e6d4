/*
 * Robolectric tests with native graphics for seek bars with a bubble indicator, a scale seek bar
 * that snaps to dots, a text bubble, and a panorama view that joins picture files side by side and
 * turns touches into positions. host adds each view to the activity, lays it out at a fixed size
 * and draws it once into a throwaway bitmap before the test works on it. The panorama inputs are
 * small solid-colour PNGs that png writes to a temporary folder.
 */
package com.xm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lanrirex.kosapp.R;
import com.xm.ui.widget.BubbleSeekBar;
import com.xm.ui.widget.ImageTextView;
import com.xm.ui.widget.PanoramaView;
import com.xm.ui.widget.XMScaleSeekBar;
import com.xm.ui.widget.XMSeekBar;
import com.xm.ui.widget.data.BubbleIndicator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SeekAndZoomTest {

    /**
     * JUnit creates a new folder for each test and deletes it afterwards, so PNG names can repeat
     * across tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();

    private <V extends View> V host(V view, int w, int h) {
        // Adds the view every time, so a view must be removed from its parent before host is
        // called on it again, as the reattach test does; adding a view that already has a parent
        // throws.
        activity.content.addView(view);
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
        view.draw(new Canvas(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)));
        return view;
    }

    private static MotionEvent touch(int action, float x, float y) {
        // Down time and event time are both now; the last argument is the meta state.
        long t = SystemClock.uptimeMillis();
        return MotionEvent.obtain(t, t, action, x, y, 0);
    }

    @Test
    public void seekBarShowsItsBubbleWithTheProgress() {
        // Attributes given as strings are parsed as if from XML: the two end labels, max 100 and
        // progress 30.
        XMSeekBar bar = new XMSeekBar(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.leftText, "1X").addAttribute(R.attr.rightText, "4X")
                .addAttribute(android.R.attr.max, "100").addAttribute(android.R.attr.progress, "30").build());
        // onFinishInflate is normally called only by LayoutInflater, so a bar built in code calls
        // it here before the checks on its child views.
        bar.onFinishInflate();
        host(bar, 600, 80);
        BubbleSeekBar seekBar = bar.getSeekBar();
        assertEquals(30, bar.getProgress());
        assertEquals("4X", ((TextView) bar.findViewById(R.id.seekbar_right_tv)).getText().toString());

        seekBar.showIndicator(BubbleIndicator.TOP, Color.TRANSPARENT);
        assertTrue(seekBar.indicator.isShowing());
        seekBar.setProgress(42);
        // With no argument the marker shows the progress followed by a percent sign, 42 giving
        // 42%.
        seekBar.moveIndicator();
        assertEquals("42%", ((TextView) seekBar.indicator.floater.getMarker()).getText().toString());
        // With a string argument the marker shows that string exactly as given.
        seekBar.moveIndicator("2.5X");
        assertEquals("2.5X", ((TextView) seekBar.indicator.floater.getMarker()).getText().toString());
        seekBar.hideIndicator();
        assertFalse(seekBar.indicator.isShowing());
    }

    @Test
    public void seekBarBuiltInCodeTakesItsImages() {
        // Built with the one-argument constructor and no attribute set; an image set afterwards
        // must still reach ivLeft.
        XMSeekBar bar = new XMSeekBar(activity);
        bar.setLeftSrc(R.drawable.ic_close_nor);
        assertEquals(R.drawable.ic_close_nor, shadowOf(bar.ivLeft.getDrawable()).getCreatedFromResId());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void bubbleTextTakesItsSizeInPixels() {
        // Under xhdpi (density 2) a size in dp would double to 60, so the expected 30 shows that
        // the px value is used unchanged.
        ImageTextView bubble = new ImageTextView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.it_text_size, "30px").build());
        assertEquals(30f, bubble.getTextView().getTextSize(), 0);
    }

    @Test
    public void scaleSeekBarSnapsToTheNearestDotAndVibrates() {
        // With subCount 2 in a 600 x 90 view the test expects 11 dot points, whose x positions
        // then serve as touch targets.
        XMScaleSeekBar scale = host(new XMScaleSeekBar(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.subCount, "2").build()), 600, 90);
        assertEquals(11, scale.points.size());
        final List<String> selected = new ArrayList<>();
        scale.setOnScaleSeekBarListener((pos, finished) -> selected.add(pos + ":" + finished));
        float x5 = scale.points.get(5).x;
        // A touch 3 px right of dot 5 must snap to dot 5.
        scale.onTouchEvent(touch(MotionEvent.ACTION_DOWN, x5 + 3, 45));
        assertEquals(5, scale.getProgress());
        // The snap also vibrates for 40 ms, read back through Robolectric's shadow of the vibrator
        // service.
        assertEquals(40, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertTrue(scale.indicatorView instanceof ImageTextView);
        // Moving onto dot 7 updates the indicator text, which the test expects to read 2.4X there.
        scale.onTouchEvent(touch(MotionEvent.ACTION_MOVE, scale.points.get(7).x, 45));
        assertEquals("2.4X", ((ImageTextView) scale.indicatorView).getTextView().getText().toString());
        scale.onTouchEvent(touch(MotionEvent.ACTION_UP, scale.points.get(7).x, 45));
        // The listener gets each new position with false while the finger is down, and the final
        // one with true on release.
        assertEquals(Arrays.asList("5:false", "7:false", "7:true"), selected);
        // A progress past the end is held at the last dot, index 10.
        scale.setProgress(99);
        assertEquals(10, scale.getProgress());
    }

    private String png(String name, int color) throws Exception {
        // A 30 x 20 picture in one colour, written with desktop Java's ImageIO because the test
        // runs on the JVM.
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(30, 20, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < 30; x++) for (int y = 0; y < 20; y++) image.setRGB(x, y, color);
        File file = folder.newFile(name);
        javax.imageio.ImageIO.write(image, "png", file);
        return file.getPath();
    }

    @Test
    public void panoramaComposesTheShotsAndTouchSelectsAPosition() throws Exception {
        // A 300 px wide view with three shots, which the test expects to fill 100 px cells: red
        // around x 10, green around 110, blue around 210.
        PanoramaView panorama = host(new PanoramaView(activity), 300, 100);
        final List<String> events = new ArrayList<>();
        panorama.setOnPanormaViewListener(new PanoramaView.OnPanoramaViewListener() {
            public void onCreatePanorama(Bitmap p) { events.add("created " + p.getWidth()); }
            public void onSeleted(int index) { events.add("at " + index); }
            public void onStartTrackingTouch() { events.add("start"); }
            public void onStopTrackingTouch() { events.add("stop"); }
        });
        panorama.setImagePath(new ArrayList<>(Arrays.asList(png("a.png", Color.RED), png("b.png", Color.GREEN), png("c.png", Color.BLUE))));
        // compose(true) lays the shots out in list order from left to right; compose(false) lays
        // them in reverse, so blue comes first at x 10.
        panorama.compose(true);
        assertEquals(Color.RED, panorama.bitmap.getPixel(10, 5));
        assertEquals(Color.GREEN, panorama.bitmap.getPixel(110, 5));
        assertEquals(Color.BLUE, panorama.bitmap.getPixel(210, 5));
        panorama.compose(false);
        assertEquals(Color.BLUE, panorama.bitmap.getPixel(10, 5));

        // After set-up with 3, 100 and 0, a tap at x 75 is expected to be reported as position 75,
        // between the start and stop calls.
        panorama.initPanoramaView(3, 100, 0);
        panorama.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 75, 50));
        panorama.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 75, 50));
        // Both compose calls report a 300 px wide panorama before any touch event arrives.
        assertEquals(Arrays.asList("created 300", "created 300", "start", "at 75", "stop"), events);
    }

    @Test
    public void panoramaLeavesTheCellOfAnUnreadableShotEmpty() throws Exception {
        PanoramaView panorama = host(new PanoramaView(activity), 300, 100);
        // The middle path names a file that was never written; the red and blue shots must still
        // be drawn in their own cells.
        panorama.setImagePath(new ArrayList<>(Arrays.asList(png("a.png", Color.RED), folder.getRoot() + "/gone.png", png("c.png", Color.BLUE))));
        panorama.compose(true);
        assertEquals(Color.RED, panorama.bitmap.getPixel(10, 5));
        assertEquals(Color.BLUE, panorama.bitmap.getPixel(210, 5));
    }

    @Test
    public void panoramaIsComposedAgainWhenItsViewIsAttachedAgain() throws Exception {
        PanoramaView panorama = host(new PanoramaView(activity), 300, 100);
        panorama.setImagePath(new ArrayList<>(Arrays.asList(png("a.png", Color.RED), png("b.png", Color.GREEN))));
        // Window focus is expected to compose the panorama; after the view is removed and added
        // back, the second focus must compose it again, with green, the second shot, expected at x
        // 10.
        panorama.onWindowFocusChanged(true);
        activity.content.removeView(panorama);
        host(panorama, 300, 100);
        panorama.onWindowFocusChanged(true);
        assertEquals(Color.GREEN, panorama.bitmap.getPixel(10, 5));
    }
}
