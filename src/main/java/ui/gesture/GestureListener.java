package ui.gesture;

import android.view.MotionEvent;
import android.view.View;

/**
 * Callbacks for touch gestures: state changes, scroll values with a factor, and raw finger moves.
 */
public interface GestureListener {
    /**
     * 触摸状态改变
     * @param hasTouch
     * @param isVolumeGesture
     */
    void onStateChange(boolean hasTouch, boolean isVolumeGesture);

    /**
     * 滑动之后的回调
     *
     * @param value
     * @param factor
     */
    void onScroll(float value, float factor);

    /**
     * 手指移动之后回调
     * @param val1
     * @param val2
     * @param v
     * @param event
     */
    void onTouchMove(float val1, float val2, View v, MotionEvent event);

}
