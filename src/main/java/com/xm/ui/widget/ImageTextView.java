/*
 * Shows a text label over an image, both centered in a RelativeLayout, with sizes, colors, text
 * and image read from the ImageTextView styled attributes. Every constructor runs loadAttributes,
 * createViews and applyAttributes in that order: the first fills the public fields, the second
 * builds the two children using imgWidth and imgHeight, and the third pushes the stored text,
 * color, size and image into them. The text view is added after the image view, so it is drawn on
 * top. Later setters write both the field and the matching child, so the fields keep mirroring
 * what is shown.
 */
package com.xm.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrirex.kosapp.R;

public class ImageTextView extends RelativeLayout {
    public ImageTextView(Context context) {
        super(context);
        // Load attributes
        loadAttributes(null, 0);
        createViews();
        applyAttributes();
    }

    public final void loadAttributes(AttributeSet attrs, int defStyle) {
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.ImageTextView, defStyle, 0);
        // getDimension returns pixels as a float and the cast drops the fraction; the default 0
        // makes createViews fall back to wrap content.
        imgWidth = (int) a.getDimension(R.styleable.ImageTextView_it_img_width, 0);
        imgHeight = (int) a.getDimension(R.styleable.ImageTextView_it_img_height, 0);
        // Without it_src the image shows the thumbnail background color resource, so srcResId is
        // nonzero unless the attribute itself resolves to resource 0.
        srcResId = a.getResourceId(R.styleable.ImageTextView_it_src, R.color.thumbnail_bg_color);
        text = a.getString(R.styleable.ImageTextView_it_text);
        textColor = a.getColor(R.styleable.ImageTextView_it_text_color, Color.WHITE);
        // Pixel size, 20 px by default; applyAttributes and setTextSize pass it with
        // COMPLEX_UNIT_PX so it is not scaled a second time.
        textSize = a.getDimensionPixelSize(R.styleable.ImageTextView_it_text_size, 20);
        a.getInteger(R.styleable.ImageTextView_it_text_direction, ImageTextView.DIRECTION_CENTER);
        a.recycle();
    }
    public final void createViews() {
        imageView = new ImageView(getContext());
        textView = new TextView(getContext());

        LayoutParams imgParams;
        // Both dimensions are needed: with it_img_width 100 px and no height, imgHeight is 0 and
        // the image wraps its content in both directions.
        if (imgWidth == 0 || imgHeight == 0) {
            // 不定义的情况下全包住
            imgParams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
        } else {
            imgParams = new LayoutParams(imgWidth, imgHeight);
        }
        imgParams.addRule(CENTER_IN_PARENT);
        addView(imageView, imgParams);
        LayoutParams txtParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        txtParams.addRule(CENTER_IN_PARENT);
        addView(textView, txtParams);
    }
    public final void applyAttributes() {
        // getString returns null when it_text is absent; the text view then stays empty.
        if (text != null) {
            textView.setText(text);
        }
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        // 0 means no resource, so the image view keeps no image.
        if (srcResId != 0) {
            imageView.setImageResource(srcResId);
        }
    }

    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Load attributes
        loadAttributes(attrs, 0);
        createViews();
        applyAttributes();
    }

    public ImageTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Load attributes
        loadAttributes(attrs, defStyle);
        createViews();
        applyAttributes();
    }

    /**
     * The text to render in the View.
     */
    public String text;
    public int textColor;
    public int textSize;

    /**
     * Reference to a Drawable resource that is
     * rendered into the View.
     */
    public int srcResId;
    public ImageView imageView;
    public TextView   textView;

    public int     imgWidth;
    public int     imgHeight;

    /**
     * Values for the it_text_direction attribute; DIRECTION_CENTER is the default passed when that
     * attribute is read.
     */
    public static final int DIRECTION_CENTER		 = 0x0;
    public static final int DIRECTION_LEFT_UP 		 = 0x1;
    public static final int DIRECTION_RIGHT_UP       = 0x2;
    public static final int DIRECTION_LEFT_DOWN      = 0x3;
    public static final int DIRECTION_RIGHT_DOWN     = 0x4;


    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setImageBitmap(Bitmap bitmap) {
        // A null or recycled bitmap is ignored and the previous image stays.
        if (bitmap != null && !bitmap.isRecycled()) {
            imageView.setImageBitmap(bitmap);
        }
    }

    public void setImageResource(int resId) {
        imageView.setImageResource(resId);
    }

    /**
     * Only stores the value; the image's layout params were already built in createViews.
     */
    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    @Override
    public void setTextDirection(int direction) {
        // Text direction changes are ignored
    }

    /**
     * text must be non-null, since toString is called before anything is shown.
     */
    public void setText(CharSequence text) {
        this.text = text.toString();
        textView.setText(text);
    }

    public void setTextColor(int color) {
        this.textColor = color;
        textView.setTextColor(textColor);
    }
    /**
     * size is in pixels, like the attribute value.
     */
    public void setTextSize(int size) {
        this.textSize = size;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }
}
