/*
 * bindLayout runs from this constructor, before the subclass's own field initialisers, so it must
 * not rely on subclass fields. onStart and onStop only toggle visibility.
 */
package com.solnorix.hyena.view.viewgroup;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Loading overlay laid over a screen's content: fills its parent and swallows touches. The
 * subclass inflates its look in bindLayout().
 */
public abstract class ViewLoading extends FrameLayout {

    public ViewLoading(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setClickable(true);
        bindLayout();
    }

    public abstract void bindLayout();

    public void onStart() {
        setVisibility(VISIBLE);
    }

    public void onStop() {
        setVisibility(GONE);
    }
}
