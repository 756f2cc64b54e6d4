/*
 * Wraps an optional toolbar view that subclasses assign; every setter returns quietly while it is
 * null. Title changes of the activity are mirrored into the toolbar through onTitleChanged, so
 * setTitle keeps working.
 */
package com.solnorix.hyena.base.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solnorix.hyena.R;

/**
 * Activity with the hyena toolbar: a left button and the screen title.
 */
public abstract class HyenaToolbarActivity extends AppCompatActivity {

    /** Tap on a toolbar button. */
    public interface OnClickListener {
        void onClick();
    }

    /** The toolbar, or null when the screen's frame layout has none. */
    public View toolbar;

    /** Shows the activity title in the toolbar. */
    public void initToolbar() {
        setToolbarTitle(getTitle());
    }

    /**
     * Sets the left button: iconRes 0 keeps the default back arrow, -1 hides the button.
     */
    public void setToolbarLeftButton(int iconRes, OnClickListener listener) {
        if (toolbar == null) return;
        ImageView left = toolbar.findViewById(R.id.iv_left);
        if (iconRes == -1) {
            left.setVisibility(View.GONE);
            // Clearing the listener keeps a hidden button from holding on to its old action.
            left.setOnClickListener(null);
            return;
        }
        // With 0 the current image stays and the button is just shown again.
        if (iconRes != 0) left.setImageResource(iconRes);
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(v -> listener.onClick());
    }

    public void setToolbarTitle(CharSequence title) {
        if (toolbar == null) return;
        TextView tv = toolbar.findViewById(R.id.tvTitle);
        tv.setText(title);
    }

    @Override
    public void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        setToolbarTitle(title);
    }
}
