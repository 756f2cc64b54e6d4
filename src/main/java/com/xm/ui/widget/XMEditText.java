/*
 * A LinearLayout holding an input field, a clear button and three hint labels, all inflated from
 * one layout resource. The constructor reads the XML attributes into fields. onFinishInflate then
 * finds the children, copies those fields onto them and attaches listeners, and the setters write
 * both the field and the matching child, so they only work after that step. Text changes go to at
 * most one outside TextWatcher, and the clear button is shown only while the field is editable and
 * not empty. When hintAnimation is on, the first touch, or switching the field to read-only, fades
 * the hint label in.
 */
package com.xm.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.lib.FunSDK;
import com.utils.XUtils;

import com.lanrirex.kosapp.R;

public class XMEditText extends LinearLayout {
    public EditText editView;
    public TextView hintView;
    public TextView hintAnimationView;
    public TextView fixedHintView;
    public ButtonCheck clearButton;
    /**
     * When false, afterTextChanged leaves the clear button alone, and setEditable hides it
     * instead.
     */
    public boolean editable = true;

    /**
     * hint, text and afterAnimationHint are overwritten with the attribute values in
     * initAttributes, and each one becomes null when its attribute is absent.
     */
    public String hint = "";
    public float editHeight;
    public String text = "";
    public int textColor;
    public float textSize;
    public int hintColor;
    public int rightSrcNorId;
    public int rightSrcSelId;
    public int maxLength;
    public boolean hintAnimation;
    public String afterAnimationHint = "";

    public XMEditText(Context context) {
        this(context, null);
        // Built in code, so nothing else finishes it as inflation does.
        onFinishInflate();
    }

    public XMEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XMEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * A single slot: addTextChangedListener replaces the previous watcher instead of adding to a
     * list, and null turns forwarding off.
     */
    public TextWatcher textWatcher;

    public void addTextChangedListener(TextWatcher watcher) {
        this.textWatcher = watcher;
    }

    public String getEditText() {
        // Leading and trailing whitespace is stripped, so an input of only spaces gives an empty
        // string.
        return editView.getText().toString().trim();
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        // Children are attached here but looked up only in onFinishInflate, which the inflater or
        // the one-argument constructor runs. The setters need that to have run.
        LayoutInflater.from(context).inflate(R.layout.funsdk_layout_xm_edittext, this, true);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.XMEditText);
        // Dimensions come back in pixels; the fallbacks are 49dp for the field height and 12sp for
        // the text size.
        editHeight = a.getDimension(R.styleable.XMEditText_editHeight, XUtils.dp2px(context, 49));
        hint = a.getString(R.styleable.XMEditText_android_hint);
        hintColor = a.getColor(R.styleable.XMEditText_android_textColorHint,
                context.getResources().getColor(R.color.hint_color));
        rightSrcNorId = a.getResourceId(R.styleable.XMEditText_rightSrcNor, R.drawable.ic_close_nor);
        rightSrcSelId = a.getResourceId(R.styleable.XMEditText_rightSrcSel, R.drawable.ic_close_sel);
        text = a.getString(R.styleable.XMEditText_android_text);
        textColor = a.getColor(R.styleable.XMEditText_android_textColor,
                context.getResources().getColor(R.color.default_normal_text_color));
        textSize = a.getDimension(R.styleable.XMEditText_android_textSize,
                XUtils.sp2px(context, 12));
        hintAnimation = a.getBoolean(R.styleable.XMEditText_hintAnimation, false);
        afterAnimationHint = a.getString(R.styleable.XMEditText_afterAnimationHint);
        // Applied later as a LengthFilter, so typed or pasted text is cut to this many characters;
        // the default is 256.
        maxLength = a.getInteger(R.styleable.XMEditText_android_maxLength,
                256);
        a.recycle();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // findViews must run first, since applyToViews and bindListeners use the fields it sets.
        findViews();
        applyToViews();
        bindListeners();
    }

    public final void bindListeners() {
        clearButton.setOnButtonClick(new ButtonCheck.OnButtonClickListener() {
            @Override
            public void onButtonClick(View v, int iState) {
                // Clearing the text runs afterTextChanged, which hides this button again while the
                // field is editable.
                editView.setText("");
            }
        });
        editView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startHintAnimation();
                // Returning false lets the EditText handle the touch as usual, so focus and cursor
                // placement still work.
                return false;
            }
        });
        editView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (null != textWatcher) {
                    textWatcher.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (null != textWatcher) {
                    textWatcher.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (null != textWatcher) {
                    textWatcher.afterTextChanged(s);
                }
                // Read-only fields skip the visibility update, because setEditable has already
                // hidden the button.
                if (!editable) {
                    return;
                }
                if (TextUtils.isEmpty(s.toString())) {
                    clearButton.setVisibility(GONE);
                } else {
                    clearButton.setVisibility(VISIBLE);
                }
            }
        });
    }

    public final void findViews() {
        editView = findViewById(R.id.et_input);
        clearButton = findViewById(R.id.btn_clear);
        hintView = findViewById(R.id.tv_hint);
        hintAnimationView = findViewById(R.id.tv_hint_animation);
        fixedHintView = findViewById(R.id.tv_hint_fixed);
    }

    public final void applyToViews() {
        editView.setText(text);
        editView.setTextColor(textColor);
        editView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        editView.setHint(FunSDK.TS(hint));
        editView.setHintTextColor(hintColor);
        // setFilters replaces the whole filter list, so this length limit is the only filter.
        editView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        hintView.setText(FunSDK.TS(hint));
        hintAnimationView.setText(FunSDK.TS(hint));

        ViewGroup.LayoutParams layoutParams = editView.getLayoutParams();
        // The height is written into the existing params object, and nothing changes when the
        // field has no params.
        if (null != layoutParams) {
            layoutParams.height = (int) editHeight;
        }

        clearButton.setNormalBg(rightSrcNorId);
        clearButton.setSelectedBg(rightSrcSelId);
    }

    public void setEditTextSize(int textSizePX) {
        this.textSize = textSizePX;
        editView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
    }

    /**
     * The value goes through FunSDK.TS before display, the same way applyToViews treats the
     * attribute hint, and all three hint views are updated.
     */
    public void setEditHint(String stringId) {
        this.hint = stringId;
        editView.setHint(FunSDK.TS(hint));
        hintView.setText(FunSDK.TS(hint));
        hintAnimationView.setText(FunSDK.TS(hint));
    }

    public void setEditHintColor(@ColorInt int hintColor) {
        this.hintColor = hintColor;
        editView.setHintTextColor(this.hintColor);
    }

    public void setEditText(String text) {
        this.text = text;
        editView.setText(text);
    }

    public void setEditTextColor(@ColorInt int textColor) {
        this.textColor = textColor;
        editView.setTextColor(this.textColor);
    }

    /**
     * Disabling also blocks focus from touch and, when hintAnimation is on, starts the hint
     * animation at once.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        editView.setEnabled(editable);
        editView.setFocusable(editable);
        editView.setFocusableInTouchMode(editable);
        clearButton.setVisibility(editable ? View.VISIBLE : View.GONE);
        if (!editable) {
            startHintAnimation();
        }
    }

    /**
     * @see android.text.InputType
     */
    public void setInputType(int type) {
        editView.setInputType(type);
    }

    public void setRightSrcNorId(int rightSrcNorId) {
        this.rightSrcNorId = rightSrcNorId;
        clearButton.setNormalBg(rightSrcNorId);
    }

    public void setRightSrcSelId(int rightSrcSelId) {
        this.rightSrcSelId = rightSrcSelId;
        clearButton.setSelectedBg(rightSrcSelId);
    }

    /**
     * The field shows only the after-animation hint, while both labels show the combined form:
     * with TS results "User" and "optional", they read "User(optional)".
     */
    public void setEditAfterAnimationHint(String afterAnimationHint) {
        this.afterAnimationHint = afterAnimationHint;
        editView.setHint(FunSDK.TS(this.afterAnimationHint));
        String hintString = String.format("%s(%s)",FunSDK.TS(hint),FunSDK.TS(this.afterAnimationHint));
        hintView.setText(hintString);
        fixedHintView.setText(hintString);
    }

    /**
     * Runs only while hintView is not visible, and it makes hintView visible here; nothing in this
     * class hides it again, so the animation plays at most once per view.
     */
    public final void startHintAnimation(){
        if(!hintAnimation)
            return;
        if(hintView.getVisibility()!=View.VISIBLE){
            hintView.setVisibility(View.VISIBLE);
            final AnimationSet animationSet = new AnimationSet(true);
            // Offsets are relative to hintView: x moves from hintAnimationView's left to
            // hintView's left, and y moves from the bottom edge of hintAnimationView up to 0,
            // while alpha goes from 0 to 1 over 1000 ms.
            final TranslateAnimation translateAnimation = new TranslateAnimation(hintAnimationView.getLeft(),hintView.getLeft(),
                    hintAnimationView.getTop()+hintAnimationView.getHeight(),0);
            final AlphaAnimation alphaAnimation = new AlphaAnimation(0,1);
            animationSet.addAnimation(translateAnimation);
            animationSet.addAnimation(alphaAnimation);
            animationSet.setInterpolator(new AccelerateDecelerateInterpolator());
            animationSet.setDuration(1000);
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                    // When an after-animation hint is set, it is swapped in as soon as the
                    // animation starts.
                    if(!TextUtils.isEmpty(afterAnimationHint)){
                        editView.setHint(FunSDK.TS(afterAnimationHint));
                        String hintString = String.format("%s(%s)",FunSDK.TS(hint),FunSDK.TS(afterAnimationHint));
                        hintView.setText(hintString);
                        fixedHintView.setText(hintString);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Clearing the finished animation drops the transform held by setFillAfter, so
                    // hintView stays at its laid-out position.
                    hintView.clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            animationSet.setFillAfter(true);
            hintView.startAnimation(animationSet);
        }
    }

}
