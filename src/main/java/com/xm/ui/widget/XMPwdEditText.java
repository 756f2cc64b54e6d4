/*
 * A LinearLayout wrapping a UserPassEditText with a show/hide password button and three hint
 * labels, all inflated from one layout resource. As in XMEditText, the constructor reads XML
 * attributes into fields, and onFinishInflate finds the children, copies the fields onto them and
 * binds listeners, so the setters need that step to have run. The button's state decides whether
 * the password is masked, and showPwd sets that state from code. When hintAnimation is on, the
 * hint animation plays on the first touch.
 */
package com.xm.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.lib.FunSDK;
import com.utils.XUtils;

import com.lanrirex.kosapp.R;

public class XMPwdEditText extends LinearLayout {
    public UserPassEditText passwordEdit; // 密码输入框
    public TextView hintView;
    public TextView fixedHintView;
    public TextView hintAnimationView;
    public ButtonCheck showPwdButton;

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
    /**
     * afterAnimationHint, like hint and text, is overwritten in initAttributes and is null when
     * its attribute is absent.
     */
    public String afterAnimationHint = "";

    public XMPwdEditText(Context context) {
        this(context, null);
        // Built in code, so nothing else finishes it as inflation does.
        onFinishInflate();
    }

    public XMPwdEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XMPwdEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        // Unlike XMEditText, watchers are added to the field itself, so several can be active at
        // once; calls made before the children are found, or with null, are ignored.
        if (null == passwordEdit||null==watcher) {
            return;
        }
        passwordEdit.addTextChangedListener(watcher);
    }

    public String getEditText() {
        // Trimmed, so leading or trailing spaces are dropped; UserPassEditText already strips
        // spaces as they are typed.
        return passwordEdit.getText().toString().trim();
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.funsdk_layout_xm_pwd_edittext, this, true);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.XMPwdEditText);
        // Sizes come back in pixels; the fallbacks are 49dp for the field height and 12sp for the
        // text size.
        editHeight = a.getDimension(R.styleable.XMPwdEditText_editHeight, XUtils.dp2px(context, 49));
        hint = a.getString(R.styleable.XMPwdEditText_android_hint);
        hintColor = a.getColor(R.styleable.XMPwdEditText_android_textColorHint,
                context.getResources().getColor(R.color.hint_color));
        // The default button images are the hide-password icons.
        rightSrcNorId = a.getResourceId(R.styleable.XMPwdEditText_rightSrcNor, R.drawable.icon_pwd_hide_nor);
        rightSrcSelId = a.getResourceId(R.styleable.XMPwdEditText_rightSrcSel, R.drawable.icon_pwd_hide_sel);
        text = a.getString(R.styleable.XMPwdEditText_android_text);
        textColor = a.getColor(R.styleable.XMPwdEditText_android_textColor,
                context.getResources().getColor(R.color.default_normal_text_color));
        textSize = a.getDimension(R.styleable.XMPwdEditText_android_textSize,
                XUtils.sp2px(context, 12));
        hintAnimation = a.getBoolean(R.styleable.XMPwdEditText_hintAnimation, false);
        afterAnimationHint = a.getString(R.styleable.XMPwdEditText_afterAnimationHint);
        // The default length limit is 256 characters, applied in applyToViews.
        maxLength = a.getInteger(R.styleable.XMPwdEditText_android_maxLength,
                256);
        a.recycle();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // findViews must come first, since applyToViews and bindListeners use the views it finds.
        findViews();
        applyToViews();
        bindListeners();
    }

    public final void bindListeners() {
        showPwdButton.setOnButtonClick(new ButtonCheck.OnButtonClickListener() {
            @Override
            public void onButtonClick(View v, int iState) {
                // A state above 0 shows the password, and 0 masks it.
                if (iState > 0) {
                    setPasswordVisible(true);
                } else {
                    setPasswordVisible(false);
                }
            }
        });

        passwordEdit.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startHintAnimation();
                // Returning false keeps normal touch handling, such as focus and cursor placement.
                return false;
            }
        });
    }

    public final void findViews() {
        passwordEdit = findViewById(R.id.et_pwd);
        showPwdButton = findViewById(R.id.btn_show_pwd);
        hintView = findViewById(R.id.tv_hint);
        hintAnimationView = findViewById(R.id.tv_hint_animation);
        fixedHintView = findViewById(R.id.tv_hint_fixed);
    }

    public final void applyToViews() {
        passwordEdit.setText(text);
        passwordEdit.setTextColor(textColor);
        passwordEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        passwordEdit.setHint(FunSDK.TS(hint));
        passwordEdit.setHintTextColor(hintColor);
        // setFilters replaces any filters the field had with this one length limit.
        passwordEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        hintView.setText(FunSDK.TS(hint));
        hintAnimationView.setText(FunSDK.TS(hint));

        ViewGroup.LayoutParams layoutParams = passwordEdit.getLayoutParams();
        if (null != layoutParams) {
            // The height is written into the existing params, and nothing changes when they are
            // null.
            layoutParams.height = (int) editHeight;
        }

        showPwdButton.setNormalBg(rightSrcNorId);
        showPwdButton.setSelectedBg(rightSrcSelId);
    }

    /**
     * Sets the button state first so its image matches, then applies the same masking that a
     * button click would.
     */
    public void showPwd(boolean show) {
        if (show) {
            showPwdButton.setBtnValue(1);
        } else {
            showPwdButton.setBtnValue(0);
        }
        setPasswordVisible(show);
    }

    /**
     * Does nothing until the field exists. Showing always removes the mask, while hiding adds a
     * PasswordTransformationMethod only when no transformation is set, so an existing one is left
     * as it is.
     */
    public final void setPasswordVisible(boolean visible) {
        if (passwordEdit == null) {
            return;
        }
        if (null == passwordEdit.getTransformationMethod() && !visible) {
            passwordEdit.setTransformationMethod(new PasswordTransformationMethod());
            // Moving the cursor to the end keeps typing at the end after the display changes.
            passwordEdit.setSelection(passwordEdit.getText().toString().length());
        } else if (visible) {
            passwordEdit.setTransformationMethod(null);
            passwordEdit.setSelection(passwordEdit.getText().toString().length());
        }
    }

    /**
     * The size is in pixels, not sp.
     */
    public void setEditTextSize(int textSizePX) {
        this.textSize = textSizePX;
        passwordEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
    }

    /**
     * Goes through FunSDK.TS for the field and both hint labels, as applyToViews does.
     */
    public void setEditHint(String stringId) {
        this.hint = stringId;
        passwordEdit.setHint(FunSDK.TS(hint));
        hintView.setText(FunSDK.TS(hint));
        hintAnimationView.setText(FunSDK.TS(hint));
    }

    public void setEditHintColor(@ColorInt int hintColor) {
        this.hintColor = hintColor;
        passwordEdit.setHintTextColor(this.hintColor);
    }

    public void setEditText(String text) {
        this.text = text;
        passwordEdit.setText(text);
    }

    public void setEditTextColor(@ColorInt int textColor) {
        this.textColor = textColor;
        passwordEdit.setTextColor(this.textColor);
    }

    public void linkOtherPwdEditText(XMPwdEditText xmPwdEditText){
    }

    public void setEditShowPwdSrcNorId(int rightSrcNorId) {
        this.rightSrcNorId = rightSrcNorId;
        showPwdButton.setNormalBg(rightSrcNorId);
    }

    public void setEditShowPwdSrcSelId(int rightSrcSelId) {
        this.rightSrcSelId = rightSrcSelId;
        showPwdButton.setSelectedBg(rightSrcSelId);
    }

    /**
     * Plays only while hintView is hidden, and it makes hintView visible, so it runs at most once
     * per view. The motion matches XMEditText: x moves from hintAnimationView's left to hintView's
     * left, and y moves from hintAnimationView's bottom to 0, fading in over 1000 ms.
     */
    public final void startHintAnimation(){
        if(!hintAnimation)
            return;
        if(hintView.getVisibility()!= View.VISIBLE){
            hintView.setVisibility(View.VISIBLE);
            final AnimationSet animationSet = new AnimationSet(true);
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

                    // When an after-animation hint is set, it goes on the field as the animation
                    // starts, and the labels show the combined "hint(after)" text.
                    if(!TextUtils.isEmpty(afterAnimationHint)){
                        passwordEdit.setHint(FunSDK.TS(afterAnimationHint));
                        String hintString = String.format("%s(%s)",FunSDK.TS(hint),FunSDK.TS(afterAnimationHint));
                        hintView.setText(hintString);
                        fixedHintView.setText(hintString);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Clearing drops the transform held by setFillAfter, so hintView rests at its
                    // laid-out position.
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
