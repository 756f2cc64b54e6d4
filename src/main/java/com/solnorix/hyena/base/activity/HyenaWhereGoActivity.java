/*
 * onCreate fixes the order: build the screen, then initView, then getData, so subclass hooks can
 * rely on viewContent and the toolbar already being set. The loading overlay is made lazily
 * through createLoadingView, added to viewContent and dropped again by cancelLoading, so each
 * showLoading gets a fresh overlay.
 */
package com.solnorix.hyena.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solnorix.hyena.R;
import com.solnorix.hyena.view.viewgroup.ViewLoading;

/**
 * Screen base, the activity twin of HyenaWhereGoFragment: builds the screen from a frame layout
 * (bindLayout, with a toolbar and a content area; 0 = none) holding the content layout, then runs
 * initView and getData; shows and removes a loading overlay over the content.
 */
public abstract class HyenaWhereGoActivity extends HyenaToolbarActivity {

    public Context mContext;
    /** Where the content layout and the loading overlay go. */
    public ViewGroup viewContent;
    public ViewLoading mViewLoading;

    /** Frame layout around the content (toolbar); 0 for none. */
    public int bindLayout() {
        return 0;
    }

    public abstract int getContentLayout();

    public abstract void initView();

    public abstract void getData();

    /** Called when the user taps the loading overlay away. */
    public abstract void onCancelCall();

    /** Must assign mViewLoading. */
    public abstract void createLoadingView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView();
        initView();
        getData();
    }

    /** Builds the screen; subclasses finish it (toolbar, status bar) before initView runs. */
    public void setContentView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        if (bindLayout() != 0) {
            View frame = inflater.inflate(bindLayout(), null);
            toolbar = frame.findViewById(R.id.toolbar);
            viewContent = frame.findViewById(R.id.viewContent);
            // The content inflates straight into viewContent and is attached, so the frame is
            // complete before it becomes the content view.
            inflater.inflate(getContentLayout(), viewContent, true);
            setContentView(frame);
        } else {
            setContentView(getContentLayout());
            // Without a frame, the window's content root holds the overlay, so it covers the whole
            // screen content.
            viewContent = findViewById(android.R.id.content);
        }
    }

    public boolean showLoading() {
        if (viewContent == null) return false;
        // After a cancel the field is null, so a new overlay is created for each show.
        if (mViewLoading == null) createLoadingView();
        // Returns false when no overlay was made or it is already shown, so a second call does not
        // add it twice.
        if (mViewLoading == null || mViewLoading.getParent() != null) return false;
        viewContent.addView(mViewLoading);
        mViewLoading.onStart();
        // The overlay is removed before onCancelCall, so the subclass already sees isLoading as
        // false.
        mViewLoading.setOnClickListener(v -> {
            cancelLoading();
            onCancelCall();
        });
        return true;
    }

    public void cancelLoading() {
        if (viewContent == null || mViewLoading == null) return;
        mViewLoading.onStop();
        viewContent.removeView(mViewLoading);
        // Nulling makes isLoading false and forces createLoadingView on the next show.
        mViewLoading = null;
    }

    public boolean isLoading() {
        return mViewLoading != null;
    }
}
