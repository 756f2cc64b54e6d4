/*
 * Abstract base for VR touch controllers. It holds the context, GL view and device id that
 * subclasses pass to native calls, and declares touch, PTZ, reset and busy hooks.
 */
package vr.control;

import android.content.Context;
import android.view.MotionEvent;

import com.xmgl.vrsoft.VRSoftGLView;

public abstract class VRBaseController {

    public Context context = null;
    public VRSoftGLView glView = null;
    public int deviceId = -1;


    public VRBaseController(Context context, VRSoftGLView glView, int deviceId) {
        this.context = context;
        this.glView = glView;
        this.deviceId = deviceId;
    }

    public abstract boolean onTouch(MotionEvent ev);

    public abstract void applyPTZ();

    public abstract void resetView();

    public abstract boolean isBusy();

    /**
     * A null view is skipped, so a controller built without one can still call this.
     */
    public void requestRender(){
        if(glView != null){
            glView.requestRender();
        }
    }
}
