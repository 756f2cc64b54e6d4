/*
 * onCreateView is final: every fragment's root is a fresh, empty FrameLayout, and subclasses fill
 * it from the Bundle-only hook before it is returned.
 */
package com.solnorix.hyena.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * Fragment base of the hyena library: its view is a frame (viewContent) that subclasses fill from
 * onCreateView(Bundle) and put overlays on.
 */
public abstract class HyenaBaseFragment extends Fragment {

    public Context mContext;
    public ViewGroup viewContent;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mContext is set in onAttach, which runs before onCreateView, so it is not null here.
        viewContent = new FrameLayout(mContext);
        onCreateView(savedInstanceState);
        return viewContent;
    }

    public void onCreateView(Bundle savedInstanceState) {
    }

    public View getContentView() {
        return viewContent;
    }
}
