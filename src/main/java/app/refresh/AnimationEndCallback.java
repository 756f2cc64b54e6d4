/*
 * A single callback for signalling that an overlay animation has finished.
 */
package app.refresh;

public interface AnimationEndCallback {

    void onAnimationEnd();

}
