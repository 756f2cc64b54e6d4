/*
 * Contract for an overlay driven by scroll fraction and drag ratio, which reports that its
 * animation has ended through the AnimationEndCallback set on it.
 */
package app.refresh;

import android.view.View;

public interface RefreshOverlay {

    View getView();

    void reset();

    void setAnimationEndCallback(AnimationEndCallback callback);

    void onScrollOffset(float fraction, float dragRatio);

    void onScrollOffsetTarget(float fraction, float dragRatio, float alphaRatio);

    void onReleaseOverlay(float fraction, float dragRatio, float alphaRatio);

}
