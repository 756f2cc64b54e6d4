/*
 * Adds loading and error overlays to the content container of a lazily loaded fragment.
 * showLoading attaches the view built by the subclass's createLoadingView and, outside first-load
 * mode, lets a tap cancel it and the pending request through onCancelCall. cancelLoading detaches
 * it and drops the reference, so the next show builds a fresh one. showLoadingInit hides the
 * container's first child during a first load, and cancelLoading shows it again. showAbnormal
 * reuses one inflated error view, updating its icon, text and button on each call until
 * removeAbnormal detaches it.
 */
package com.solnorix.hyena.base.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.solnorix.hyena.R;
import com.solnorix.hyena.view.viewgroup.ViewLoading;

public abstract class HyenaWhereGoFragment extends HyenaFragment {

    /**
     * isLoading reports whether this is set; cancelLoading clears it.
     */
    public ViewLoading mViewLoading;
    public View mViewAbnormal;

    /**
     * 取消网络请求，可在重写此方法
     */
    public abstract void onCancelCall();

    /**
     * 创建加载视图，用户可重写此方法实现自定义加载视图
     */
    public abstract void createLoadingView();

    /**
     * 显示加载视图
     */
    public boolean showLoading() {
        if (null == viewContent) {
            return false;
        }
        // createLoadingView is expected to assign mViewLoading; if it stays null, the method
        // returns false below.
        if (mViewLoading == null) {
            createLoadingView();
        }
        if (null == mViewLoading) {
            return false;
        } else if (null != mViewLoading.getParent()) {
            return false;
        }
        viewContent.addView(mViewLoading);
        mViewLoading.onStart();
        // In first-load mode no listener is set, so a tap cannot cancel the initial load.
        if (!isShowInit)
            mViewLoading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelLoading();
                    onCancelCall();
                }
            });
        return true;
    }

    /**
     * 第一次加载的时候显示,此时不响应点击事件
     */
    public boolean isShowInit = false;

    public void showLoadingInit() {
        // The loading view is appended last, so index 0 is the earliest added child, which gets
        // hidden while loading.
        // The flag is set first, so showLoading adds no click listener to the first-load view.
        isShowInit = true;
        if (showLoading() && viewContent.getChildCount() > 0) {
            viewContent.getChildAt(0).setVisibility(View.GONE);
            isShowInit = true;
        }
        // If no loading view exists after the attempt, the flag is reset so a later showLoading
        // registers the cancel listener.
        if (!isLoading()) isShowInit = false;
    }

    public void cancelLoading() {
        if (null == viewContent) {
            return;
        }
        // Does nothing when no loading view is held.
        if (null != mViewLoading) {
            mViewLoading.onStop();
            viewContent.removeView(mViewLoading);
            mViewLoading = null;
            // Restores the first child only in first-load mode; with an empty container the flag
            // stays set.
            if (isShowInit) {
                if (viewContent.getChildCount() > 0) {
                    viewContent.getChildAt(0).setVisibility(View.VISIBLE);
                    isShowInit = false;
                }
            }
        }
    }

    public boolean isLoading() {
        return null != mViewLoading;
    }

    /**
     *
     * 显示错误异常视图
     *
     * @param iconRes        图标id
     * @param textResId      文本id
     * @param btnTextResId  按钮文本id
     * @param listener       按钮实现监听
     */
    public void showAbnormal(@DrawableRes Integer iconRes, @StringRes Integer textResId, @StringRes Integer btnTextResId,
                                View.OnClickListener listener) {
        // Inflated once without a parent and appended; later calls reuse it and only update its
        // children.
        if (mViewAbnormal == null) {
            mViewAbnormal = LayoutInflater.from(mContext).inflate(R.layout.view_abnormal, null);
            viewContent.addView(mViewAbnormal);
        }
        /** 图标 */
        ImageView ivAbnormal = mViewAbnormal.findViewById(R.id.abnormalIv);
        // A null argument hides that element; the same rule applies to the text below.
        if (iconRes == null) {
            ivAbnormal.setVisibility(View.GONE);
        } else {
            ivAbnormal.setVisibility(View.VISIBLE);
            ivAbnormal.setImageResource(iconRes);
        }
        /** 文本 */
        TextView tvAbnormal = mViewAbnormal.findViewById(R.id.abnormalTv);
        if (textResId == null) {
            tvAbnormal.setVisibility(View.GONE);
        } else {
            tvAbnormal.setVisibility(View.VISIBLE);
            tvAbnormal.setText(textResId);
        }
        /** 按钮 */
        Button btnAbnormal = mViewAbnormal.findViewById(R.id.abnormalBtn);
        // A null listener hides the button and clears any listener from an earlier call.
        if (listener == null) {
            btnAbnormal.setVisibility(View.GONE);
            btnAbnormal.setOnClickListener(null);
        } else {
            btnAbnormal.setVisibility(View.VISIBLE);
            // A null button text keeps whatever text the button already shows.
            if (null != btnTextResId) {
                btnAbnormal.setText(btnTextResId);
            }
            btnAbnormal.setOnClickListener(listener);
        }
    }

    /**
     * 移除错误视图
     */
    public void removeAbnormal() {
        if (null == viewContent) {
            return;
        }
        if (mViewAbnormal != null) {
            viewContent.removeView(mViewAbnormal);
            mViewAbnormal = null;
        }
    }

}
