/*
 * A callback interface that tells its listener which ImageView was selected.
 */
package com.xm.ui.widget.listener;

import android.widget.ImageView;

public interface OnSelectedImageListener {
    void OnSelectedImage(ImageView view);
}
