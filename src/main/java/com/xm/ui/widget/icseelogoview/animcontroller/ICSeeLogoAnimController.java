/*
 * Wraps a GifImageView as the loading view: createAnim loads the loading GIF into it, and
 * startAnim and stopAnim run or halt that GIF, so createAnim must come first.
 */
package com.xm.ui.widget.icseelogoview.animcontroller;

import com.xm.ui.widget.dialog.IAnimController;

import com.lanrirex.kosapp.R;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ICSeeLogoAnimController implements IAnimController<GifImageView> {

    public GifImageView imageView;

    public void startAnim() {
        GifDrawable drawable = (GifDrawable) imageView.getDrawable();
        if (drawable != null){
            // A loop count of 0 repeats the GIF until stopped.
            drawable.setLoopCount(0);
            drawable.start();
        }
    }

    public void stopAnim() {
        GifDrawable drawable = (GifDrawable) imageView.getDrawable();
        if (drawable != null){
            drawable.stop();
        }
    }

    @Override
    public void createAnim(GifImageView imageView) {
        this.imageView = imageView;
        this.imageView.setImageResource(R.drawable.gif_loading);
    }

    @Override
    public GifImageView getLoadingView() {
        return imageView;
    }
}
