/*
 * A form row of a title, a spinner and optional tip and right-hand texts, inflated into this
 * frame. The constructor reads the attributes and finds the child views, and onFinishInflate
 * applies padding and texts, where a right text replaces the spinner. A touch on the spinner sets
 * userTouched, and the selection wrapper passes that flag on with each selection and then clears
 * it, so callers can tell user choices from ones set in code. setEnabled greys all three texts and
 * restores their saved colors when enabled again.
 */
package com.xm.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanrirex.kosapp.R;

/**
 * Spinner和左右两端TextView
 */

public class SpinnerSelectItem extends FrameLayout implements View.OnTouchListener{

    public LinearLayout contentLayout;
    public TextView titleView;// 标题
    public Spinner spinner;
    public TextView tipView;// 标签
    public TextView rightView;// 右面可以设置TextView
    public OnItemSelectedListener itemSelectedListener;

    /**
     * Set on a down touch of the spinner; cleared after each selection is passed to the listener.
     */
    public boolean userTouched;

    /**
     * Horizontal padding of the content row in pixels, 15 dp unless set by attribute.
     */
    public float rightPadding;
    public float leftPadding;

    /**
     * Text colors restored by setEnabled(true).
     */
    public int titleColor;
    public int tipColor;
    public int rightTextColor;//右侧文本颜色

    public String titleText;
    public String tipText;
    public String rightText;

    public SpinnerSelectItem(Context context) {
        this(context, null);
    }

    public SpinnerSelectItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpinnerSelectItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SpinnerSelectItem);
        // tip_style 0, the default, uses tv_ssi_tip_2 and any other value tv_ssi_tip_1; the texts
        // stay null when their attributes are absent.
        int tipStyle = typedArray.getInt(R.styleable.SpinnerSelectItem_tip_style, 0);
        titleText = typedArray.getString(R.styleable.SpinnerSelectItem_title);
        tipText = typedArray.getString(R.styleable.SpinnerSelectItem_tip);
        // 右侧显示TextView
        rightText = typedArray.getString(R.styleable.SpinnerSelectItem_right_text);

        leftPadding = typedArray.getDimension(R.styleable.SpinnerSelectItem_left_padding, dpToPx(15));
        rightPadding = typedArray.getDimension(R.styleable.SpinnerSelectItem_right_padding, dpToPx(15));

        typedArray.recycle();

        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this frame makes the row a child, so the findViewById calls below search
        // it.
        inflater.inflate(R.layout.funsdk_larhone_spinner_list_select_item, this, true);

        titleView = findViewById(R.id.tv_ssi_title);
        spinner = findViewById(R.id.spinner_ssi);

        if (tipStyle == 0){
            tipView = findViewById(R.id.tv_ssi_tip_2);
        } else {
            tipView = findViewById(R.id.tv_ssi_tip_1);
        }
        rightView = findViewById(R.id.tv_ssi_right);
        contentLayout = findViewById(R.id.ll_content);
        // Only the spinner is listened to, so touches elsewhere in the row do not count as a user
        // choice.
        spinner.setOnTouchListener(this);
    }

    /**
     * The framework calls this only when the item itself is inflated from XML; an item built in
     * code gets no padding, texts or saved colors here.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        if (contentLayout != null) {
            contentLayout.setPadding((int)leftPadding, contentLayout.getPaddingTop(), (int)rightPadding, contentLayout.getPaddingBottom());
        }

        if (titleText != null) {
            titleView.setText(titleText);
        }

        if (tipText != null) {
            tipView.setVisibility(VISIBLE);
            tipView.setText(tipText);
        }

        if (rightText != null) {
            spinner.setVisibility(GONE);
            rightView.setVisibility(VISIBLE);
            rightView.setText(rightText);
        }
        // Saved after the texts are set, so these are the starting colors setEnabled restores.
        titleColor = titleView.getCurrentTextColor();
        tipColor = tipView.getCurrentTextColor();
        rightTextColor = rightView.getCurrentTextColor();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch to the spinner, which still handles it as usual.
        if (event.getAction() == MotionEvent.ACTION_DOWN){
            userTouched = true;
        }
        return false;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Current colors are saved before being replaced by the grey line color, so enabling again
        // restores them. Texts already disabled show the grey, which is not saved.
        if(!enabled && titleView.isEnabled()){
            titleColor = titleView.getCurrentTextColor();
            tipColor = tipView.getCurrentTextColor();
            rightTextColor = rightView.getCurrentTextColor();
        }
        titleView.setEnabled(enabled);
        tipView.setEnabled(enabled);
        rightView.setEnabled(enabled);
        spinner.setEnabled(enabled);
        titleView.setTextColor(enabled?titleColor:getResources().getColor(R.color.line_color));
        tipView.setTextColor(enabled?tipColor:getResources().getColor(R.color.line_color));
        rightView.setTextColor(enabled?rightTextColor:getResources().getColor(R.color.line_color));
    }

    //获取标题，开发者可自行设置文字
    public TextView getTitle() {
        return titleView;
    }

    public Spinner getSpinner() {
        return spinner;
    }

    //获取右侧文字提示信息
    public TextView getTvRight() {
        return rightView;
    }

    public int getSelectedItemPosition(){
        if (spinner != null){
            return spinner.getSelectedItemPosition();
        } else {
            // AdapterView.INVALID_POSITION is -1.
            return AdapterView.INVALID_POSITION;
        }
    }

    public void setSelection(int position){
        if (spinner != null){
            spinner.setSelection(position);
        }
    }

    //获取文字提示信息
    public TextView getTip(){
        return tipView;
    }

    /**
     * Each call installs a new wrapper on the spinner that reads the field when a selection fires,
     * so a later null silences it. userTouched is cleared only when a listener is set, after that
     * listener returns.
     */
    public void setOnItemSelectedListener(OnItemSelectedListener itemSelectedListener){
        this.itemSelectedListener = itemSelectedListener;
        if (spinner != null){
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (SpinnerSelectItem.this.itemSelectedListener != null){
                        SpinnerSelectItem.this.itemSelectedListener.onItemSelected(SpinnerSelectItem.this,parent, view, position, id, userTouched);
                        userTouched = false;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }
    public interface OnItemSelectedListener {

        void onItemSelected(ViewGroup view, AdapterView<?> parent, View child, int index, long id, boolean userTouched);
    }

    //dp转px
    public final int dpToPx(int value) {
        DisplayMetrics display = this.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, display);
    }
}
