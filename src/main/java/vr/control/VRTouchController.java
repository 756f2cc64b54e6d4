/*
 * Holds a panoramic view's pan, tilt, roll, zoom and focus, and pushes them to the native renderer
 * through applyPTZ. onTouch filters each event, cancels a pending auto-adjust and any running
 * animation, updates the finger-change anchors in touchState, then passes the event to
 * gestureDetector. requestRender clamps the angles to limits chosen by mode and presetIndex before
 * the view redraws, and resetView sets starting angles and then renders. gestureDetector and
 * touchState are used without null checks and are not assigned here, so the owner must set them
 * before touches arrive.
 */
package vr.control;

import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.core.view.GestureDetectorCompat;

import com.xmgl.vrsoft.GrandAnimation;
import com.xmgl.vrsoft.VRSoftJNI;

/**
 * 手势控制类，控制全景显示区域的所有操作
 */
public class VRTouchController extends VRBaseController {
    /**
     * mode (0 to 3) selects the clamp and reset rules. presetIndex refines them when mode is
     * neither 2 nor 3.
     */
    public int mode,presetIndex;
    public Handler handler;
    public GrandAnimation animation;
    /**
     * A down is accepted only if the last accepted event was an up (1). Because this starts at 0,
     * a down before any up, or one following a cancel, is dropped.
     */
    public int lastAction;
    /**
     * Pointer count of the previous accepted event, used to detect a switch between one and two
     * fingers.
     */
    public int fingerCount;
    /**
     * A gesture listener that also carries per-gesture state: the drag anchor with its saved
     * angles, and the pinch reference with its starting zoom.
     */
    public class TouchState extends GestureDetector.SimpleOnGestureListener {
        public double touchX;
        public double touchY;
        public double pinchReference;

        public double savedPan;
        public double savedTilt;
        public double scale;
    }

    public TouchState touchState;

    public double pan; //水平方向
    public double tilt;//垂直方向
    public double roll;//横滚
    public double zoom;//缩放
    public double focus;

    /**
     * While true, onTouch only records the action and cancels the pending auto-adjust, then
     * consumes the event.
     */
    public boolean touchLocked;
    public void setMode(int mode){
        this.mode = mode;
    }

    public void setPresetIndex(int index){
        presetIndex = index;
    }

    @Override
    public void applyPTZ() {
        // Native argument order is pan, tilt, zoom, roll, focus, so roll comes after zoom.
        VRSoftJNI.setPTZ(deviceId, pan, tilt, zoom, roll,focus);
    }

    /**
     * Pan is clamped only in modes 2 and 3, to [0,180]; tilt there runs [0,180] in mode 2 and
     * [-180,0] in mode 3, whose view faces the other way. Otherwise only tilt and zoom are limited,
     * per preset: 0 and unknown presets give tilt [0,85] and zoom [5,90]; 1 to 4 fix zoom at 90,
     * and tilt runs [60,100], [-100,-60], [-45,45] or [-10,10]. For example, tilt 120 with preset
     * 1 becomes 100.
     */
    public final void clampToLimits() {
        double top, bottom,zoom_min,zoom_max,tilt_max;
        double tilt_top,tilt_min,preset_zoom;
        tilt_top = 85; tilt_min = 0;
        zoom_min = 5; zoom_max = 90;
        preset_zoom = 90.0;
        tilt_max = 180;

        if(mode == 2 || mode == 3)
        {
            // In modes 2 and 3 the tilt bounds, 0 and 180, are reused as the pan range.
            pan = clamp(pan, tilt_min, tilt_max);
            tilt = mode == 3 ? clamp(tilt, -tilt_max, tilt_min) : clamp(tilt, tilt_min, tilt_max);
            zoom = clamp(zoom, zoom_min, zoom_max);
        }
        else
        {
            switch (presetIndex) {
                case 0:
                    tilt = clamp(tilt, tilt_min, tilt_top);
                    zoom = clamp(zoom, zoom_min, zoom_max);
                    break;
                case 1:
                    top = 100; bottom = 60;
                    tilt = clamp(tilt, bottom, top);
                    // Presets 1 to 4 overwrite zoom outright, so a pinch zoom does not last past
                    // the next render.
                    zoom = preset_zoom;
                    break;
                case 2:
                    bottom = -100; top = -60;
                    tilt = clamp(tilt, bottom, top);
                    zoom = preset_zoom;
                    break;
                case 3:
                    bottom = -45; top = 45;
                    tilt = clamp(tilt, bottom, top);
                    zoom = preset_zoom;
                    break;
                case 4:
                    bottom = -10; top = 10;
                    tilt = clamp(tilt, bottom, top);
                    zoom = preset_zoom;
                    break;
                default:
                    tilt = clamp(tilt, tilt_min,  tilt_top);
                    zoom = clamp(zoom, zoom_min, zoom_max);
                    break;
            }
        }
    }

    @Override
    public void requestRender() {
        // Clamping here means every render through this controller, including resetView's, sees
        // limited values. applyPTZ itself does not clamp.
        clampToLimits();
        super.requestRender();
    }

    @Override
    public void resetView() {
        // Example: mode 1 with preset 0 sets tilt to 90, and the clamp in requestRender then
        // lowers it to 85. Mode 0 with preset 1 keeps tilt 75 inside [60,100]. Modes outside 0 to
        // 3 leave tilt unchanged.
        pan = 90;
        zoom = 90;
        if (mode == 0) {
            switch (presetIndex) {
                case 1:
                    tilt = 75;
                    break;
                case 2:
                    tilt = -75;
                    break;
                default:
                    tilt = 0;
            }
        } else if (mode == 1) {
            tilt = 90;
        } else if (mode == 2) {
            tilt = 90;
        } else if (mode == 3) {
            tilt = -90;
        }

        requestRender();
    }


    @Override
    public boolean onTouch(MotionEvent ev) {
        //第一个按下屏幕事件未被处理时，后续事件丢弃；
        //未执行事件抬起
        if (0 == ev.getAction() && lastAction != 1)
        {
            return true;
        }
        lastAction = ev.getAction();
        int touchEventFingerCount = ev.getPointerCount();
        if (handler != null)
        {
            // Any accepted event cancels the auto-adjust queued by the last lift.
            handler.removeMessages(257);
        }

        if (touchLocked) {
            return true;
        }

        if (animation != null) {
            // A touch calls a() on the current animation and drops the reference, so this happens
            // once per animation.
            animation.a();
            animation = null;
        }

        String actionText = " onTouch : action = " + ev.getAction();
        String countText = " onTouch : touchEventFingerCount = " + fingerCount + " pointerCount = " + touchEventFingerCount;
        if (fingerCount == 1 && touchEventFingerCount == 2) {
            // One finger becoming two: reset the pinch reference to -1 and record the zoom the
            // pinch starts from.
            touchState.pinchReference = -1;
            touchState.scale = zoom;
        }
        if (fingerCount == 2 && touchEventFingerCount == 1) {
            // Two fingers becoming one: re-anchor the drag at the remaining finger and save the
            // current pan and tilt as the base for the next drag.
            touchState.touchX = ev.getX();
            touchState.touchY = ev.getY();
            touchState.savedPan = pan;
            touchState.savedTilt = tilt;
        }

        // Must come after the two checks above, which compare the old count with the new one.
        fingerCount = touchEventFingerCount;
        gestureDetector.onTouchEvent(ev);

        if (1 == ev.getAction() && 0 == mode)
        {
            if (handler != null)
            {
                // Only mode 0 queues 257, 120 ms after a lift, and only when the owner has set
                // handler.
                handler.sendEmptyMessageDelayed(257, 120);
            }
        }

        return true;
    }


    public GestureDetectorCompat gestureDetector;

    /**
     * Bounds are inclusive. For example, clamp(120, 60, 100) returns 100. If min is greater than
     * max, values below min return min.
     */
    public final double clamp(double value, double min, double max) {
        if (value < min)
            return min;
        if (value > max)
            return max;

        return value;
    }
    protected VRTouchController() {
        // Leaves context and view null and the device id 0, so requestRender only clamps, because
        // the base class skips a null view.
        super(null,null,0);
    }

    @Override
    public boolean isBusy() {
        return false;
    }
}
