/*
 * Steps a loading animation follows: create it on a view, start it, stop it, and expose the view.
 */
package com.xm.ui.widget.dialog;

/**
 * Builds, starts and stops the animated loading view shown by LoadingDialog.
 */
public interface IAnimController<T> {
    void createAnim(T view);

    T getLoadingView();

    void startAnim();

    void stopAnim();
}
