/*
 * Both entry points return a Glide RequestManager; the view form ties the requests to the view's
 * screen lifecycle, and the context form ties them to that context.
 */
package app.image;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * The app's image loading entry: Glide, started from a view or a context.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static RequestManager with(View view) {
        return Glide.with(view);
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
