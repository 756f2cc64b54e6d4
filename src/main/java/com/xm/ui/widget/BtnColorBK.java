package com.xm.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The rounded-colour button under the name the login screen uses; ImgBtnColorBK does the work.
 */
public class BtnColorBK extends ImgBtnColorBK {

    public BtnColorBK(Context context) {
        super(context);
    }

    public BtnColorBK(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
