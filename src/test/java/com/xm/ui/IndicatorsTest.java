/*
 * Checks the library's drawn indicators and touch containers in a hosted activity: battery, volume
 * and progress bars, spinners, the reveal layout, the logo animation and the auto-hide manager.
 * host() lays a view out at an exact size, and draw() renders it into a bitmap whose pixels are
 * then checked. Animations run by the main looper advance with idleFor. Work on other threads
 * needs real Thread.sleep time.
 */
package com.xm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.lanrirex.kosapp.R;
import com.xm.ui.manager.AutoHideManager;
import com.xm.ui.widget.BatteryView;
import com.xm.ui.widget.RevealLayout;
import com.xm.ui.widget.RotateLoadingProgress;
import com.xm.ui.widget.RotateView;
import com.xm.ui.widget.SimpleProgressBar;
import com.xm.ui.widget.VolumeView;
import com.xm.ui.widget.drawgeometry.model.GeometryPoints;
import com.xm.ui.widget.icseelogoview.ICSeeLogoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IndicatorsTest {

    private final HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();

    /**
     * Exact specs fix the size whatever the frame's own layout would do. Laying out at the origin
     * makes view coordinates match bitmap coordinates.
     */
    private <V extends View> V host(V view, int w, int h) {
        activity.content.addView(view);
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
        return view;
    }

    private static Bitmap draw(View view) {
        // A new ARGB_8888 bitmap starts fully transparent, so pixels the view leaves unpainted
        // keep alpha 0.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void batteryShowsLevelsChargingAndAnimatedProgress() {
        // fill_low_color supplies the low-level fill, later compared with the fills for level 1
        // and progress 5.
        BatteryView battery = host(new BatteryView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.fill_low_color, "#ffff0000").build()), 200, 100);
        // Levels map to fixed progress values: level 3 gives 40 and level 1 gives 10. idle turns
        // false once a level is set.
        battery.setLevel(3);
        assertEquals(40f, battery.progress, 0);
        assertFalse(battery.idle);
        battery.setLevel(1);
        assertEquals(10f, battery.progress, 0);
        assertEquals(0xffff0000, battery.fillPaint.getColor());
        battery.setLevel(0);
        assertTrue(battery.useLowBitmap);

        battery.setCharging(true);
        assertEquals(BatteryView.CHARGING, battery.getBatteryState());
        battery.setCharging(false);
        assertEquals(BatteryView.UNCHARGED, battery.getBatteryState());

        // setProgress animates toward its target on the main looper. 700 ms of looper time lets it
        // reach 100, which counts as full power.
        battery.setProgress(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(100f, battery.progress, 0);
        assertEquals(BatteryView.FULL_POWER, battery.getBatteryState());
        battery.setProgress(5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(0xffff0000, battery.fillPaint.getColor());
    }

    @Test
    public void batteryBuiltInCodeMeasuresToItsBitmap() {
        BatteryView battery = new BatteryView(activity);
        // Built in code and measured with no constraint, the view takes its width from the battery
        // bitmap.
        battery.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(battery.batteryBitmap.getWidth(), battery.getMeasuredWidth());
    }

    @Test
    public void batteryDrawsItsDotsAndLabelOverTheCentredBitmap() {
        BatteryView battery = host(new BatteryView(activity, Robolectric.buildAttributeSet().build()), 200, 100);
        Bitmap loading = draw(battery);
        battery.setLevel(4);
        Bitmap level = draw(battery);
        // the bitmap is centred, so the corner above and left of it stays empty
        int right = (int) battery.offsetX - 4, bottom = (int) battery.offsetY - 4;
        // Both the frame drawn before any level and the level-4 frame are checked, keeping a
        // 4-pixel margin from the bitmap's offset.
        for (Bitmap shot : new Bitmap[]{loading, level})
            for (int x = 0; x < right; x++)
                for (int y = 0; y < bottom; y++) assertEquals(0, Color.alpha(shot.getPixel(x, y)));
    }

    @Test
    public void volumeAndProgressBarsFillToTheirValue() {
        VolumeView volume = host(new VolumeView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.LevelCount, "4").build()), 250, 90);
        volume.setLevel(1);
        Bitmap bars = draw(volume);
        // 4 bars; bar 1 (y 50..60) is filled, bar 2 (y 30..40) only outlined
        assertEquals(Color.WHITE, bars.getPixel(125, 55));
        assertNotEquals(Color.WHITE, bars.getPixel(125, 35));

        // PbColor sets the fill colour, and fill is sampled on row 2 near the top edge.
        SimpleProgressBar bar = new SimpleProgressBar(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.PbColor, "#ff00ff00").addAttribute(android.R.attr.text, "升级中").build());
        host(bar, 300, 60);
        // A quarter of the 300-pixel width is 75, so x 70 lies inside the fill and x 80 beyond it.
        bar.setProgress(0.25f);
        Bitmap quarter = draw(bar);
        assertEquals(0xff00ff00, quarter.getPixel(70, 2));
        assertNotEquals(0xff00ff00, quarter.getPixel(80, 2));
        bar.setProgress(0);
        assertNotEquals(0xff00ff00, draw(bar).getPixel(10, 2));
        // A colour resource set later replaces the attribute colour, and full progress reaches the
        // last column, x 299.
        bar.setPbColorId(R.color.theme_color);
        bar.setProgress(1);
        assertEquals(activity.getResources().getColor(R.color.theme_color), draw(bar).getPixel(299, 2));
        // one built in code draws too, in its default red
        SimpleProgressBar plain = host(new SimpleProgressBar(activity), 300, 60);
        // Half of 300 is 150, so x 100 is inside the fill.
        plain.setProgress(0.5f);
        assertEquals(Color.RED, draw(plain).getPixel(100, 2));
    }

    @Test
    public void spinnersRotateAndStop() throws InterruptedException {
        RotateLoadingProgress loading = host(new RotateLoadingProgress(activity, Robolectric.buildAttributeSet().build()), 100, 100);
        // After stop, 600 ms of looper time passes before the spinner must report stopped.
        loading.start();
        assertTrue(loading.isStart());
        loading.stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(loading.isStart());

        RotateView rotate = new RotateView(activity, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.src, "@drawable/battery_normal_bg").build());
        // onFinishInflate is called by hand because the view is not inflated from XML; the src
        // attribute gives it its image.
        rotate.onFinishInflate();
        host(rotate, 48, 48);
        rotate.start();
        // The angle is stepped off the main looper, so real time has to pass, and after 350 ms the
        // angle must be below zero.
        Thread.sleep(350);
        assertTrue(rotate.angle < 0);
        // Hiding the view must leave the rotation pool shut down or absent.
        rotate.setVisibility(View.GONE);
        assertTrue(rotate.threadPool == null || rotate.threadPool.isShutdown());
    }

    @Test
    public void revealLayoutReplaysTheClickOfTheTouchedChildAfterItsUpEventIsReused() {
        RevealLayout reveal = new RevealLayout(activity);
        Button child = new Button(activity);
        final int[] clicks = {0};
        child.setOnClickListener(v -> clicks[0]++);
        reveal.addView(child, 200, 100);
        host(reveal, 200, 100);
        long t = SystemClock.uptimeMillis();
        // A press at (50,50) in the 200 by 100 layout starts the reveal. The expected maxRadius of
        // 150 equals the distance from x 50 to the far edge at x 200.
        reveal.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        assertTrue(reveal.reveal);
        assertEquals(150, reveal.maxRadius);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0);
        reveal.dispatchTouchEvent(up);
        // the way the framework recycles an input event after dispatch; the next event reuses it
        up.recycle();
        MotionEvent.obtain(t + 60, t + 60, MotionEvent.ACTION_DOWN, 500, 500, 0);
        // The click reaches the child only after main-looper time has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, clicks[0]);
    }

    @Test
    public void revealLayoutEndsThePressOfTheTouchedChild() {
        RevealLayout reveal = new RevealLayout(activity);
        Button child = new Button(activity);
        final int[] longClicks = {0};
        child.setOnLongClickListener(v -> ++longClicks[0] > 0);
        reveal.addView(child, 200, 100);
        host(reveal, 200, 100);
        long t = SystemClock.uptimeMillis();
        reveal.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        // The up comes 200 ms after the down. The layout must pass the end of the press to the
        // child, so the child is no longer pressed and its long-press listener does not run within
        // the next 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        reveal.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, 50, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(child.isPressed());
        assertEquals(0, longClicks[0]);
    }

    @Test
    public void revealLayoutClicksNoChildAfterAPressBesideIt() {
        RevealLayout reveal = new RevealLayout(activity);
        Button child = new Button(activity);
        final int[] clicks = {0};
        child.setOnClickListener(v -> clicks[0]++);
        reveal.addView(child, 100, 100);
        // holdOnly fills the right half and handles long clicks only.
        View holdOnly = new View(activity);
        holdOnly.setOnLongClickListener(v -> true);
        reveal.addView(holdOnly, 100, 100);
        host(reveal, 200, 100);
        long t = SystemClock.uptimeMillis();
        reveal.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        reveal.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // This press starts on holdOnly at x 150 and is dragged onto the button before release.
        // The count must stay at 1, so a gesture begun beside the button does not click it.
        reveal.dispatchTouchEvent(MotionEvent.obtain(t + 600, t + 600, MotionEvent.ACTION_DOWN, 150, 50, 0));
        reveal.dispatchTouchEvent(MotionEvent.obtain(t + 600, t + 650, MotionEvent.ACTION_MOVE, 50, 50, 0));
        reveal.dispatchTouchEvent(MotionEvent.obtain(t + 600, t + 700, MotionEvent.ACTION_UP, 50, 50, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, clicks[0]);
    }

    @Test
    public void logoViewSwingsItsDotAlongTheTrack() {
        ICSeeLogoView logo = host(new ICSeeLogoView(activity), 200, 200);
        // A background step of 0.6 is expected to select level 2.
        logo.onWindowFocusChanged(true);
        logo.setBackgroundStep(0.6f);
        assertEquals(2, logo.level);
        logo.startAnimation();
        // Each draw advances the animation one frame, so the position is sampled after two frames
        // and compared after twenty more.
        draw(logo);
        draw(logo);
        float x1 = logo.point.x, y1 = logo.point.y;
        for (int i = 0; i < 20; i++) draw(logo);
        assertNotEquals(x1, logo.point.x, 0.01);
        // the dot stays on its circular track around the centre
        double r = Math.hypot(logo.point.x - 100, logo.point.y - 100);
        // The centre of the 200 by 200 view is (100,100). The dot must lie within half a pixel of
        // radius from it, and it must have started above the centre.
        assertEquals(logo.radius, r, 0.5);
        assertTrue(y1 < 100);
        logo.stopAnimation();
        assertFalse(logo.running);
    }

    @Test
    public void logoViewDotReboundsOffTheShorterFloor() {
        ICSeeLogoView logo = host(new ICSeeLogoView(activity), 200, 200);
        logo.startAnimation();
        // the dot has left its track for a bounce whose floor is at 85% of the width
        logo.phase = 1;
        logo.endPos = 170;
        logo.point = new GeometryPoints(100, 50);
        logo.lastY = 50;
        logo.ascending = true;
        while (logo.ascending) draw(logo);
        for (int i = 0; i < 3; i++) draw(logo);
        assertEquals(1, logo.phase);
        assertTrue(logo.point.y + logo.dotRadius < 170);
    }

    @Test
    public void autoHideManagerHidesAfterTheDelayAndShowRestartsIt() throws InterruptedException {
        View bar = host(new View(activity), 10, 10);
        AutoHideManager manager = new AutoHideManager();
        final int[] hidden = {0};
        manager.setOnAutoHideListener(() -> hidden[0]++);
        manager.addView(bar);
        // The second show() restarts the countdown, so the views must still be visible 700 ms
        // after it and hidden by 1300 ms. The delay set here must therefore lie between those two
        // times.
        manager.setShowTimes(1);
        manager.show();
        // Real sleeps measure the delay in wall-clock time, and each idle() afterwards runs
        // whatever was posted to the main looper.
        Thread.sleep(700);
        manager.show();
        Thread.sleep(700);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.isVisible());
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(manager.isVisible());
        assertEquals(View.GONE, bar.getVisibility());
        // The listener fires once, so the restart replaced the first countdown instead of adding a
        // second.
        assertEquals(1, hidden[0]);
    }

    @Test
    public void autoHideManagerKeepsTheViewsWhenAutoHideIsTurnedOff() throws InterruptedException {
        View bar = host(new View(activity), 10, 10);
        AutoHideManager manager = new AutoHideManager();
        manager.addView(bar);
        manager.setShowTimes(1);
        manager.show();
        // Turning auto-hide off after show() must cancel the pending hide, so the views are still
        // shown 1300 ms later.
        manager.setAutoHide(false);
        Thread.sleep(1300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.isVisible());
    }
}
