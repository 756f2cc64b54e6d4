/*
 * Contract for a pull-to-refresh header that reacts to pull fraction, release, finish and reset.
 */
package app.refresh;

import android.view.View;

public interface RefreshHeader {

    View getView();

    void reset();

    void onPullOffset(float fraction, float dragRatio);

    void onPullOffsetTarget(float fraction, float dragRatio, float alphaRatio);

    void onRelease(float fraction, float dragRatio, float alphaRatio);

    void onFinish();

}
