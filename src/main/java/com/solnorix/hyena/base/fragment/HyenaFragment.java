/*
 * Defers a subclass's view setup until the fragment is visible, then forwards lifecycle callbacks
 * to the lazy hooks only after that setup has run. onCreateView reads a lazy-load flag from the
 * arguments. When lazy and not yet visible, it skips setup, and setUserVisibleHint runs it later
 * once the content view exists. isInit gates every forwarded hook and is cleared in onDestroyView,
 * so a recreated view is set up again. isStart records whether onFragmentStartLazy was the last
 * start/stop hook fired from onStart or setUserVisibleHint.
 */
package com.solnorix.hyena.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

public abstract class HyenaFragment extends HyenaBaseFragment {

    /**
     * Argument key; passing false makes onCreateView run setup at once regardless of visibility.
     */
    public static final String INTENT_BOOLEAN_LAZYLOAD = "intent_boolean_lazyLoad";

    public boolean isInit = false;
    public boolean isLazyLoad = true;
    public static final int VISIBLE_STATE_NOTSET = -1;
    public static final int VISIBLE_STATE_GONE = 0;
    public static final int VISIBLE_STATE_VISIBLE = 1;
    /**
     * NOTSET means setUserVisibleHint has not been called yet, so onCreateView falls back to
     * getUserVisibleHint.
     */
    public int isVisibleToUserState = VISIBLE_STATE_NOTSET;

    /**
     * Kept so a deferred setup in setUserVisibleHint passes onCreateViewLazy the same bundle.
     */
    public Bundle savedInstanceState;

    @Override
    public final void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        Bundle bundle = getArguments();
        if (null != bundle) {
            isLazyLoad = bundle.getBoolean(INTENT_BOOLEAN_LAZYLOAD, isLazyLoad);
        }
        // Example: a hint of false received before view creation stores GONE, so visible is false
        // and setup waits for a later true hint.
        boolean visible = isVisibleToUserState == VISIBLE_STATE_NOTSET ?
                getUserVisibleHint() : isVisibleToUserState == VISIBLE_STATE_VISIBLE;
        if (isLazyLoad) {
            if (visible && !isInit) {
                isInit = true;
                onCreateViewLazy(savedInstanceState);
            }
        } else {
            isInit = true;
            onCreateViewLazy(savedInstanceState);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isInit) {
            onDestroyViewLazy();
        }
        // Cleared so the next view creation runs setup again.
        isInit = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isInit) {
            onPauseLazy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isInit) {
            onResumeLazy();
        }
    }

    public boolean isStart = false;

    @Override
    public final void onStart() {
        super.onStart();
        // The start hook fires only while visible, and isStart blocks a second start before a
        // stop.
        if (isInit && !isStart && getUserVisibleHint()) {
            isStart = true;
            onFragmentStartLazy();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isInit && isStart && getUserVisibleHint()) {
            isStart = false;
            onFragmentStopLazy();
        }
    }

    /**
     * 当使用ViewPager+Fragment形式时，会在进入页面时自动和Fragmnet的生命周期同步，不需要手动调用
     * 当使用Tab+show/hide+Fragment形式时，Fragment的生命周期不会和Activity同步，需要手动控制
     * 该方法后续流程：setUserVisibleHint()->onResume()
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisibleToUserState = isVisibleToUser ? VISIBLE_STATE_VISIBLE : VISIBLE_STATE_GONE;
        // Deferred setup once the view exists: creation is followed by onResumeLazy so the
        // subclass also gets its resume call.
        if (isVisibleToUser && !isInit && getContentView() != null) {
            isInit = true;
            onCreateViewLazy(savedInstanceState);
            onResumeLazy();
        }
        // Also runs straight after the block above, so a first visible hint yields create, resume,
        // then start. A hidden hint calls onFragmentStopLazy even when isStart is already false.
        if (isInit && getContentView() != null) {
            if (isVisibleToUser) {
                isStart = true;
                onFragmentStartLazy();
            } else {
                isStart = false;
                onFragmentStopLazy();
            }
        }

    }

    /**
     * lazy load view
     */
    public void onCreateViewLazy(Bundle savedInstanceState) {

    }

    public void onResumeLazy() {

    }

    public void onDestroyViewLazy() {

    }

    public void onFragmentStartLazy() {

    }

    public void onFragmentStopLazy() {

    }

    public void onPauseLazy() {

    }

    /**
     * 设置主页面视图
     *
     * @param layoutId layout id
     */
    public void setContentView(int layoutId) {
        // Replaces any existing children; inflating with attachToRoot false applies the
        // container's layout params before the explicit add.
        viewContent.removeAllViews();
        View view = LayoutInflater.from(mContext).inflate(layoutId, viewContent, false);
        viewContent.addView(view);
    }

    /**
     * 设置主页面视图
     *
     * @param view 视图
     */
    public void setContentView(View view) {
        viewContent.removeAllViews();
        viewContent.addView(view);
    }

}
