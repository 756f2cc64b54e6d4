/*
 * Resolves resource ids through ContextCompat: colours always against the application context,
 * drawables against the caller's context.
 */
package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.lanrirex.kosapp.app.KTApplication;

/**
 * Colour and drawable resources to values.
 */
public final class ColorResolver {

    private ColorResolver() {
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(KTApplication.getInstance(), colorRes);
    }

    /**
     * The caller's context decides the theme used for any theme attributes inside the drawable.
     */
    public static Drawable getDrawable(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }
}
