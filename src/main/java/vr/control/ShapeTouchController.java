/*
 * Routes touches on a VR GL view to native VRSoftJNI calls and steps through display shapes on
 * double tap. onTouch feeds each event to the built-in detector and to an optional secondary one,
 * and ShapeGestureListener turns down, scroll, pinch and fling into native calls. Follow-up work
 * runs through delayed handler messages: 257 auto-adjusts and renders after a lift, 258 makes the
 * view touchable again, and 259 moves to the next shape. Callers keep shapeIndex, shapeGroup,
 * sideMode and alternateShapes current, because the double-tap step only reads them.
 */
package vr.control;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.core.view.GestureDetectorCompat;

import com.xmgl.vrsoft.VRSoftDefine;
import com.xmgl.vrsoft.VRSoftGLView;
import com.xmgl.vrsoft.VRSoftJNI;

import java.util.List;

public class ShapeTouchController extends VRBaseController {
    public GestureDetector.OnDoubleTapListener doubleTapListener;

    public ShapeGestureListener listener = null;
    public GestureDetectorCompat gestureDetector = null;

    /**
     * The shape callers report as shown. The double-tap step starts from it but never writes it,
     * so callers must update it after each change.
     */
    public int shapeIndex = 0;
    /**
     * Used only when the view type is 0: group 0 cycles VRSoftDefine.b, group 1 cycles c or d, and
     * any other value changes nothing.
     */
    public int shapeGroup = 0;
    public boolean sideMode;
    public boolean alternateShapes;

    /**
     * When false, a lift queues no auto-adjust (257), but touch is still re-enabled (258).
     */
    public boolean autoAdjustEnabled = true;
    /**
     * Built by setGestureListener, and fed every event after the main detector.
     */
    public GestureDetectorCompat secondaryDetector = null;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the controller, so
     * the messages below run on that thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message m) {
            switch (m.what) {
                case 257://在监听到手势移动结束后，一定时间内自动调正模型位置
                    // Runs only if no new touch arrived within 120 ms of the lift, because onTouch
                    // removes pending 257 messages.
                    VRSoftJNI.autoAdjust(deviceId);
                    requestRender();
                    break;
                case 258:
                    if (glView != null) {
                        glView.setTouchable(true);
                    }
                    break;
                case 259:
                    if (glView != null) {
                        int mode = glView.getType();
                        if (mode == 0) {
                            if (shapeGroup == 0) {
                                // Wraps at the end: in a list [a,b,c] with shapeIndex equal to c,
                                // i is 2, which equals size minus 1, so entry 0 is set. If
                                // shapeIndex is not in the list, i is -1 and the else branch also
                                // sets entry 0.
                                int i = indexOfShape(shapeIndex, VRSoftDefine.b);
                                if (i == VRSoftDefine.b.size() - 1) {
                                    glView.setShape(VRSoftDefine.b.get(0));
                                } else {
                                    glView.setShape(VRSoftDefine.b.get(i + 1));
                                }
                            } else if (shapeGroup == 1) {
                                // alternateShapes selects list d instead of c for group 1.
                                if (alternateShapes) {
                                    int i = indexOfShape(shapeIndex, VRSoftDefine.d);
                                    if (i == VRSoftDefine.d.size() - 1) {
                                        glView.setShape(VRSoftDefine.d.get(0));
                                    } else {
                                        glView.setShape(VRSoftDefine.d.get(i + 1));
                                    }
                                } else {
                                    int i = indexOfShape(shapeIndex, VRSoftDefine.c);
                                    if (i == VRSoftDefine.c.size() - 1) {
                                        glView.setShape(VRSoftDefine.c.get(0));
                                    } else {
                                        glView.setShape(VRSoftDefine.c.get(i + 1));
                                    }
                                }
                            }
                        } else if (1 == mode) {
                            // Type 1 cycles fixed shape numbers: side mode toggles 0 and 5,
                            // otherwise the order is 0, 5, 3, 7, 10 and back to 0. Any other index
                            // leaves the shape unchanged.
                            if (sideMode) {
                                if (shapeIndex == 0) {
                                    glView.setShape(5);
                                } else if (shapeIndex == 5) {
                                    glView.setShape(0);
                                }
                            } else {
                                if (shapeIndex == 0) {
                                    glView.setShape(5);
                                } else if (shapeIndex == 5) {
                                    glView.setShape(3);
                                } else if (shapeIndex == 3) {
                                    glView.setShape(7);
                                } else if (shapeIndex == 7) {
                                    glView.setShape(10);
                                } else if (shapeIndex == 10) {
                                    glView.setShape(0);
                                }
                            }
                        }

                    }
                default:break;
            }
        }
    };

    public ShapeTouchController(Context context, VRSoftGLView glView, int deviceId) {
        super(context, glView, deviceId);
        // The main detector reports to this listener, which sends down, scroll, pinch and fling to
        // native code and schedules the double-tap shape step.
        listener = new ShapeGestureListener();
        gestureDetector = new GestureDetectorCompat(context, listener);
    }

    public void setShapeGroup(int group) {
        shapeGroup = group;
    }

    public void setShapeIndex(int index) {
        shapeIndex = index;
    }

    public void setSideMode(boolean sideMode) {
        this.sideMode = sideMode;
    }

    public boolean isAlternateShapes() {
        return alternateShapes;
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        if (handler != null) {
            // Each new event cancels an auto-adjust still pending from the previous lift, so the
            // model is not realigned in the middle of a gesture.
            handler.removeMessages(257);
        }

        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }

        if (secondaryDetector != null) {
            secondaryDetector.onTouchEvent(event);
        }
        // On UP, auto-adjust (257, when enabled) is queued at 120 ms and touch re-enabling (258)
        // at 150 ms.
        if (1 == event.getAction()) {
            // getAction() equals 1 (ACTION_UP) only when the last pointer lifts. Lifts of other
            // pointers carry a pointer index and do not match.
            VRSoftJNI.onTouchUp(deviceId, event.getX(), event.getY());
            if (autoAdjustEnabled) {
                handler.sendEmptyMessageDelayed(257, 120);
            }
            handler.sendEmptyMessageDelayed(258, 150);
        }

        // The event is reported as consumed whatever the detectors did.
        return true;
    }

    /**
     * This controller keeps no pan, tilt or zoom of its own, so there is nothing to push.
     */
    @Override
    public void applyPTZ() {

    }

    @Override
    public void resetView() {

    }

    @Override
    public boolean isBusy() {
        return false;
    }

    public void setAutoAdjustEnabled(boolean enabled) {
        autoAdjustEnabled = enabled;
    }

    /**
     * A null listener is ignored and any earlier secondary detector stays in place; otherwise each
     * call replaces it.
     */
    public void setGestureListener(GestureDetector.OnGestureListener listener) {
        if (listener == null) {
            return;
        }
        secondaryDetector = new GestureDetectorCompat(context, listener);
    }

    /**
     * Not attached to a detector itself: ShapeGestureListener forwards double-tap events to it.
     */
    public void setDoubleTapListener(GestureDetector.OnDoubleTapListener doubleTapListener) {
        this.doubleTapListener = doubleTapListener;
    }

    public void setAlternateShapes(boolean alternateShapes) {
        this.alternateShapes = alternateShapes;
    }

    public class ShapeGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTapEvent(MotionEvent event) {
            // Removing the message before sending it again collapses the several onDoubleTapEvent
            // calls of one second tap (down, moves, up) into one shape step, run 120 ms after the
            // last of them.
            if (handler != null) {
                handler.removeMessages(259);
                handler.sendEmptyMessageDelayed(259, 120);
            }

            // The detector gets the outer listener's result when one is set, and false otherwise.
            if (doubleTapListener != null) {
                return doubleTapListener.onDoubleTapEvent(event);
            }
            return false;
        }


        @Override
        public boolean onDown(MotionEvent event) {
            // Starts the native touch sequence that onTouchUp, sent from onTouch on lift, closes.
            VRSoftJNI.onTouchDown(deviceId, event.getX(), event.getY());
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);

        }


        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Only the velocities are passed on; the start and end events are not used.
            VRSoftJNI.onTouchFling(deviceId, velocityX, velocityY);

            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent event, float distanceX, float distanceY) {
            // One pointer drags. Two pointers pinch, but only when the view type is 0. Three or
            // more pointers are consumed with no native call.
            if (null != event) {
                int pointerCount = event.getPointerCount();
                if (pointerCount == 1) {
                    VRSoftJNI.onTouchMove(deviceId, event.getX(), event.getY());//移动；
                } else if (pointerCount == 2 && glView.getType() == 0) {
                    MotionEvent.PointerCoords pc1 = new MotionEvent.PointerCoords();
                    MotionEvent.PointerCoords pc2 = new MotionEvent.PointerCoords();

                    // Indices 0 and 1 are the first two pointers in the event, not pointer ids.
                    event.getPointerCoords(0, pc1);
                    event.getPointerCoords(1, pc2);

                    VRSoftJNI.onTouchPinch(deviceId, pc1.x, pc1.y, pc2.x, pc2.y);
                }

                return true;
            }

            return false;
        }
    }


    /**
     * Returns the position of value in array, or -1 when it is absent; a null array counts as
     * empty. A non-null value must be an Integer because it is cast. For example, 7 in [3,7,9]
     * gives 1.
     */
    public final int indexOfShape(@NonNull Object value, List<Integer> array) {
        int length = array == null ? 0 : array.size();
        if (value != null)
        {
            for (int i = 0; i < length; ++i)
            {
                if (((Integer) value).intValue() == array.get(i).intValue())
                {
                    return i;
                }
            }

            return -1;
        }
        else
        {
            // For a null value the method searches for the first null element instead.
            for (int j = 0; j < length; ++j)
            {
                if (array.get(j) == null)
                {
                    return j;
                }
            }

            return -1;
        }
    }
}
