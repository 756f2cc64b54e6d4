/*
 * A row of up to six text tabs with a sliding indicator view. The constructor inflates the layout,
 * reads titles and colors, and builds one TextView per title. Clicking a tab animates the
 * indicator under it and passes the tab's index and text to the listener. On the first draw, tab 0
 * is clicked once from code, so layout positions are known and the listener hears the initial
 * choice.
 */
package com.xm.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrirex.kosapp.R;

public class XTabBar extends LinearLayout implements View.OnClickListener {
    public int mBkColor;
    public int mTextColor;
    public String[] mTitles = new String[6];
    public TextView[] mTextViews = new TextView[6];
    public View indicatorView;
    public OnTabBarClickListener listener = null;
    /**
     * The indicator's offset after the last animation, used as the start of the next one so it
     * slides on from where it stopped.
     */
    public float lastTranslateX = 0;
    /**
     * True until the first draw has selected tab 0.
     */
    public boolean pendingSelect = true;

    public interface OnTabBarClickListener {
        void onTabBarClickClick(XTabBar v, int index, String title);
    }

    public XTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.funsdk_xtabbar, this);
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.XTabBar);
        mTitles[0] = ta.getString(R.styleable.XTabBar_Text1);
        mTitles[1] = ta.getString(R.styleable.XTabBar_Text2);
        mTitles[2] = ta.getString(R.styleable.XTabBar_Text3);
        mTitles[3] = ta.getString(R.styleable.XTabBar_Text4);
        mTitles[4] = ta.getString(R.styleable.XTabBar_Text5);
        mTitles[5] = ta.getString(R.styleable.XTabBar_Text6);
        // getColor returns ARGB: the text defaults to opaque white, the background to none.
        mTextColor = ta.getColor(R.styleable.XTabBar_android_textColor, 0xffffffff);
        mBkColor = ta.getColor(R.styleable.XTabBar_tb_backgroud, 0xfff);
        LinearLayout layout = findViewById(R.id.ll);
        if (mBkColor != 0) {
            layout.setBackgroundColor(mBkColor);
        }
        // This view always gets the color. Setting a background also lets this LinearLayout run
        // onDraw, which the first-tab selection depends on.
        setBackgroundColor(mBkColor);
        ta.recycle();

        indicatorView = findViewById(R.id.viewCircle);
        SetTitles(mTitles);
    }

    /**
     * Indexes with no built tab are ignored. A valid one behaves like a user click, including the
     * listener call.
     */
    public void Selected(int index) {
        if (index >= 0 && index < mTextViews.length && mTextViews[index] != null)
            onClick(mTextViews[index]);
    }

    public void SetTitles(String[] titles) {
        LinearLayout layout = findViewById(R.id.titleLayout);
        layout.removeAllViews();
        // Stops at the first null or empty title, so any later titles are ignored. At most six fit
        // in mTextViews, and titles past the sixth are ignored too. Entries past the new count are
        // not cleared.
        for (int i = 0; i < titles.length && i < mTextViews.length && titles[i] != null && titles[i].length() != 0; i++) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Weight 1 shares any leftover width evenly between the tabs.
            layoutParams.weight = 1f;

            TextView tab = new TextView(getContext());
            tab.setBackgroundColor(mBkColor);
            tab.setText(titles[i]);
            tab.setTextSize(16f);
            tab.setTextColor(mTextColor);
            tab.setGravity(Gravity.CENTER);
            tab.setLayoutParams(layoutParams);
            layout.addView(tab);
            mTextViews[i] = tab;

            tab.setOnClickListener(this);
        }
    }

    public int getTabIndex(View v) {
        // Stops at the first empty slot. A view that is not a tab yields 0, the same as the first
        // tab.
        for (int i = 0; i < mTextViews.length && mTextViews[i] != null; i++) {
            if (mTextViews[i].equals(v)) {
                return i;
            }
        }

        return 0;
    }

    public void setOnTabBarClickListener(OnTabBarClickListener l) {
        listener = l;
    }

    @Override
    public void onClick(View v) {
        // The distance between the tab's center and the indicator's laid-out center. A tab at left
        // 200 with width 100 and an indicator at left 20 with width 40 give 250 - 40 = 210.
        float translateX = v.getLeft() + v.getWidth() / 2 - (indicatorView.getLeft() + indicatorView.getWidth() / 2);
        TranslateAnimation translateAnimation = new TranslateAnimation(lastTranslateX, translateX, 0, 0);
        lastTranslateX = translateX;
        translateAnimation.setDuration(200);
        // fillAfter keeps the indicator drawn at the end offset, because the animation does not
        // change its layout position.
        translateAnimation.setFillAfter(true);
        indicatorView.startAnimation(translateAnimation);

        if (listener != null) {
            TextView textView = ((TextView) v);
            String title = textView.getText().toString();
            int index = this.getTabIndex(textView);
            listener.onTabBarClickClick(this, index, title);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pendingSelect) {
            // Runs here and not in the constructor, because tab positions are only known after
            // layout.
            Selected(0);
            pendingSelect = false;
        }
    }
}
