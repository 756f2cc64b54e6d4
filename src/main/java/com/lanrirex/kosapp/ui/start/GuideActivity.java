/*
 * Shows a three-page onboarding pager, where each page pairs a guide image with a text line, and
 * then leaves it for the login or main screen. initView fills the page texts, styles the status
 * bar and builds an IndicatorViewPager over the indicator and ViewPager views. It sets the
 * inflater before attaching the adapter, because the adapter inflates page and tab layouts through
 * it. A page-change listener cross-fades the skip and start buttons, and both buttons lead to
 * enterMainScreen, which clears the guide flag before navigating. View lookups go through a
 * per-activity id cache.
 */
package com.lanrirex.kosapp.ui.start;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.AppUtils;
import com.lanrirex.kosapp.R;
import com.lanrirex.kosapp.base.BaseActivity;
import com.lanrirex.kosapp.data.InfoCache;
import com.lanrirex.kosapp.ui.MainActivity;
import com.lanrirex.kosapp.ui.login.LoginNewActivity;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;

import com.gyf.immersionbar.ImmersionBar;

import java.util.HashMap;

public final class GuideActivity extends BaseActivity {
    /**
     * The page count comes from this array's length, and guideTexts must hold at least as many
     * entries, because getViewForPage indexes both arrays with the same position.
     */
    public int[] guideImages = new int[]{R.mipmap.home_guide_1xxxhdpi, R.mipmap.home_guide_2xxxhdpi, R.mipmap.home_guide_3xxxhdpi};

    /**
     * Holds one empty entry until initView replaces it with three localized strings; that
     * replacement must happen before the adapter is attached, since pages past the first index
     * beyond a one-entry array.
     */
    public String[] guideTexts = {""};

    public static final Companion Companion = new Companion();
    /**
     * Id-to-view cache used by _$_findCachedViewById and created on its first lookup.
     */
    public HashMap _$_findViewCache;
    public IndicatorViewPager indicatorPager;
    public LayoutInflater inflater;
    public final IndicatorViewPager.IndicatorViewPagerAdapter adapter;
    /**
     * Fade length in milliseconds for every button alpha animation run on page change.
     */
    public final long animDuration = 500L;


    public GuideActivity() {
        adapter =  new IndicatorViewPager.IndicatorViewPagerAdapter() {
            @Override
            public int getItemPosition(Object object) {
                // Reporting every page as changed makes ViewPager drop and rebuild its pages
                // whenever the data set is notified, so each page is bound again through
                // getViewForPage.
                return PagerAdapter.POSITION_NONE;
            }

            @Override
            public int getCount() {
                return GuideActivity.this.guideImages.length;
            }

            @Override
            public View getViewForTab(int position, View convertView, ViewGroup container) {
                if(convertView == null) {
                    // Tabs carry no per-position content, so a recycled view is returned
                    // unchanged.
                    convertView = GuideActivity.this.inflater.inflate(R.layout.activity_guide_tab, container, false);
                }
                return convertView;
            }

            @Override
            public View getViewForPage(int position, View convertView, ViewGroup container) {
                if(convertView == null) {
                    LayoutInflater pageInflater = GuideActivity.this.inflater;
                    convertView = pageInflater.inflate(R.layout.activity_guide_page, container, false);
                }

                ImageView ivGuide = convertView.findViewById(R.id.iv_guide);
                TextView tvContent = convertView.findViewById(R.id.tv_content);
                TextView tvSubContent = convertView.findViewById(R.id.tv_sub_content);
                ivGuide.setImageResource(GuideActivity.this.guideImages[position]);
                tvContent.setText(guideTexts[position]);
                // Only the first page shows the sub-content line; INVISIBLE rather than GONE keeps
                // its space, so the text sits at the same height on every page.
                if(position == 0) {
                    tvSubContent.setVisibility(View.VISIBLE);
                } else {
                    tvSubContent.setVisibility(View.INVISIBLE);
                }

                return convertView;
            }
        };

    }

    @Override
    public void initView() {
        guideTexts = new String[]{GuideActivity.this.getString(R.string.kt_guide_content1) + AppUtils.getAppName(), GuideActivity.this.getString(R.string.kt_guide_content2), GuideActivity.this.getString(R.string.kt_guide_content3)};

        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(true);
        immersionBar.fitsSystemWindows(false);
        immersionBar.init();
        this.indicatorPager = new IndicatorViewPager((FixedIndicatorView)this._$_findCachedViewById(R.id.indicator), (ViewPager)this._$_findCachedViewById(R.id.viewPager));
        // Assigned here, before setAdapter below, because the adapter's callbacks dereference the
        // inflater when the first pages are built.
        this.inflater = LayoutInflater.from(this.getApplicationContext());
        IndicatorViewPager pager = this.indicatorPager;

        pager.setAdapter(this.adapter);
        ((ViewPager)this._$_findCachedViewById(R.id.viewPager)).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                ViewPropertyAnimator animator;
                // Index 2 is the last of the three pages. Before it, the skip button is made
                // visible and faded in while the start button fades out. On it, the skip button
                // fades out and the start button is set to alpha 0, made visible, then faded in,
                // so it appears without a flash. Going back only fades the start button to
                // transparent and does not hide it.
                if(position != 2) {
                    TextView jumpView = (TextView)GuideActivity.this._$_findCachedViewById(R.id.tvJump);
                    jumpView.setVisibility(View.VISIBLE);
                    animator = ((TextView)GuideActivity.this._$_findCachedViewById(R.id.tvJump)).animate().alpha(1.0F);
                    animator.setDuration(GuideActivity.this.animDuration);
                    animator = ((TextView)GuideActivity.this._$_findCachedViewById(R.id.tvStart)).animate().alpha(0.0F);
                    animator.setDuration(GuideActivity.this.animDuration);
                } else {
                    animator = ((TextView)GuideActivity.this._$_findCachedViewById(R.id.tvJump)).animate().alpha(0.0F);
                    animator.setDuration(GuideActivity.this.animDuration);
                    TextView startView = (TextView)GuideActivity.this._$_findCachedViewById(R.id.tvStart);
                    startView.setAlpha(0.0F);
                    TextView shownStartView = (TextView)GuideActivity.this._$_findCachedViewById(R.id.tvStart);
                    shownStartView.setVisibility(View.VISIBLE);
                    animator = ((TextView)GuideActivity.this._$_findCachedViewById(R.id.tvStart)).animate().alpha(1.0F);
                    animator.setDuration(GuideActivity.this.animDuration);
                }

            }

            public void onPageScrollStateChanged(int state) {
            }
        });
        ((TextView)this._$_findCachedViewById(R.id.tvJump)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                GuideActivity.this.enterMainScreen();
            }
        });
        ((TextView)this._$_findCachedViewById(R.id.tvStart)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                GuideActivity.this.enterMainScreen();
            }
        });
    }

    /**
     * Clearing the flag first means StartActivity's next launch skips the guide; login state then
     * picks the next screen.
     */
    public final void enterMainScreen() {
        InfoCache.putIsShowGuide(false);
        if(!InfoCache.isLogin()) {
            LoginNewActivity.Companion.launch(this);
        } else {
            MainActivity.Companion.launch(this);
        }

        // Finishing keeps the guide off the back stack.
        this.finish();
    }

    /**
     * Checks the cache and falls back to findViewById, storing the result; a null result is stored
     * as well, but because get then returns null it is looked up again next time.
     */
    public View _$_findCachedViewById(int id) {
        if(this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View)this._$_findViewCache.get(id);
        if(view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    @Override
    public int getContentLayout() {
        return com.lanrirex.kosapp.R.layout.activity_guide;
    }

    @Override
    public int bindLayout() {
        return 0;
    }


    public static final class Companion {
        /**
         * Starts the guide with a plain explicit intent from the given context, adding no extras
         * or flags.
         */
        public final void launch(Context context) {
            Intent intent = new Intent(context, GuideActivity.class);
            context.startActivity(intent);
        }

        public Companion() {
        }
    }
}
