/*
 * Callbacks an album adapter uses to create a cell, find its image view and bind caller data.
 */
package com.xm.ui.widget.XImages;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * The caller's cell factory for the album adapters.
 */
public interface IImagesAdapter {
    View NewView(Context context);

    ImageView GetImageView(View view);

    void OnShow(View view, Object userObj);
}
