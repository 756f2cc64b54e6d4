/*
 * Receives touch gestures, with the final touch-up reporting whether the gesture ended as a fling.
 */
package app.refresh;

import android.view.MotionEvent;

public interface GestureCallback {

    void onDown(MotionEvent e);

    void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

    void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

    void onTouchUp(MotionEvent e, boolean isFling);

}
