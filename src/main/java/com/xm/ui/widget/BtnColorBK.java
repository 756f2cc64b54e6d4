/*
 * Takes android:text in the attribute constructor and paints it centred over the ImgBtnColorBK
 * drawing, in a fixed colour and size.
 */
package com.xm.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.lanrirex.kosapp.R;

/**
 * The rounded-colour button under the name the login screen uses; ImgBtnColorBK does the work.
 * An image button draws no text, so this one draws its android:text in the middle.
 */
public class BtnColorBK extends ImgBtnColorBK {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CharSequence text;

    public BtnColorBK(Context context) {
        // No attributes here, so text stays null, the paint keeps its default colour, and no text
        // is drawn.
        super(context);
    }

    public BtnColorBK(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A one-entry attribute array, so the text is read at index 0. Missing text leaves it
        // null.
        TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        text = ta.getText(0);
        ta.recycle();
        // Screen readers get the drawn words, since the image button carries no text of its own.
        setContentDescription(text);
        textPaint.setColor(ContextCompat.getColor(context, R.color.default_normal_text_color));
        // 16sp converted to pixels with the display metrics, so it follows the user's font scale.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (text != null) {
            // Baseline centring: ascent is negative, so with height 100, ascent -15 and descent 4
            // the baseline is (100 + 15 - 4) / 2 = 55.5.
            canvas.drawText(text.toString(), getWidth() / 2f, (getHeight() - textPaint.ascent() - textPaint.descent()) / 2f, textPaint);
        }
    }
}
