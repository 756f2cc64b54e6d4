/*
 * Static helpers that keep one current Activity and build toasts, progress and wait dialogs,
 * string lookups and media-scan broadcasts on it. SetCurActive has to run first: it records the
 * activity, measures the screen once and, through Init, rebuilds the shared spots dialog for that
 * activity. Several methods dereference CurActive() without a null check, so calling them before
 * an activity is set throws. ListenAllBtns and ListenPtzTouch walk a view tree recursively and
 * attach one listener to each leaf view.
 */
package com.xm.ui.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.Toast;

import com.xm.ui.widget.dialog.LoadingDialog;
import com.xm.ui.widget.dialog.SpotsDialog;

import app.dialog.DialogVisibility;

import com.lanrirex.kosapp.R;

public class APP {

    public static Activity currentActivity;
    public static Toast toast;
    public static SpotsDialog spotsDialog;
    /**
     * Both stay 0 until SetCurActive first gets a non-null activity. They are measured only once
     * and later activity changes never update them.
     */
    public static int screenWidth = 0, screenHeight = 0;

    public static Activity CurActive() {
        return currentActivity;
    }

    public static void DismissWait() {
        LoadingDialog.getInstance(CurActive()).dismiss();
    }

    public static int GetScreenHeight() {
        return screenHeight;
    }

    public static int GetScreenWidth() {
        return screenWidth;
    }

    public static String GetString(final int resId) {
        // Throws NullPointerException when no activity has been set.
        return CurActive().getText(resId).toString();
    }

    public static void HideProgess() {
        if (spotsDialog != null) {
            spotsDialog.dismiss();
        }
    }

    @SuppressLint("UseSparseArrays")
    public static boolean Init() {
        // Any exception from dismissing the old dialog is printed and ignored, so the replacement
        // is still built. The method always returns true.
        try {
            if (spotsDialog != null) {
                spotsDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        spotsDialog = new SpotsDialog(currentActivity, R.style.spots_dialog);

        return true;
    }

    /**
     * Registers the click listener on every non-group view below the layout root,
     * or below the topmost parent of the focused view when there is no layout root.
     */
    public static void ListenAllBtns(Activity _activity, View.OnClickListener _onClickListener) {
        // If there is neither a layout root nor a focused view, rootView stays null and the
        // overload below returns without doing anything.
        ViewGroup rootView = _activity.findViewById(R.id.layoutRoot);
        if (rootView == null) {
            View view = _activity.getCurrentFocus();
            if (view != null) {
                ViewParent parent = view.getParent();
                if (parent != null) {
                    rootView = (ViewGroup) parent;
                    while ((parent = rootView.getParent()) != null) {
                        rootView = (ViewGroup) parent;
                    }
                } else
                    rootView = (ViewGroup) view;
            }
        }
        ListenAllBtns(rootView, _onClickListener);
    }

    /**
     * Only leaf views receive the listener, and ViewGroups are descended into but never get it
     * themselves. For a layout holding a Button and a FrameLayout that wraps an ImageView, the
     * Button and the ImageView are wired.
     */
    public static void ListenAllBtns(ViewGroup _layoutView, View.OnClickListener _onClickListener) {
        if (_layoutView == null) {
            return;
        }

        int count = _layoutView.getChildCount();
        for (int i = 0; i < count; ++i) {
            View view = _layoutView.getChildAt(i);
            if (view instanceof ViewGroup) {
                ListenAllBtns((ViewGroup) view, _onClickListener);
            } else if (view instanceof SeekBar) {
                // seek bars keep their own touch handling
            } else {
                view.setOnClickListener(_onClickListener);
            }
        }
    }

    /**
     * Unlike ListenAllBtns, SeekBars are not skipped: every leaf view, seek bars included, gets
     * the touch listener.
     */
    public static void ListenPtzTouch(ViewGroup _layoutView, View.OnTouchListener _onTouchListener) {
        if (_layoutView == null) {
            return;
        }

        int count = _layoutView.getChildCount();
        for (int i = 0; i < count; ++i) {
            View view = _layoutView.getChildAt(i);
            if (view instanceof ViewGroup) {
                ListenPtzTouch((ViewGroup) view, _onTouchListener);
            } else {
                view.setOnTouchListener(_onTouchListener);
            }
        }
    }

    /**
     * Every id must resolve to a view. findViewById returns null for an unknown id, and the
     * setOnClickListener call on it then throws.
     */
    public static void ListenViews(Activity _activity, int[] _ids, View.OnClickListener _onClickListener) {
        for (int i = 0; i < _ids.length; ++i) {
            View view = _activity.findViewById(_ids[i]);
            view.setOnClickListener(_onClickListener);
        }
    }

    public static void ListenViews(ViewGroup _view, int[] _ids, View.OnClickListener _onClickListener) {
        for (int i = 0; i < _ids.length; ++i) {
            View view = _view.findViewById(_ids[i]);
            view.setOnClickListener(_onClickListener);
        }
    }

    public static void SetCurActive(Activity _activity) {
        // Passing the activity already set returns early, so the spots dialog is not rebuilt.
        if (currentActivity != null && currentActivity.equals(_activity)) {
            return;
        }

        currentActivity = _activity;
        // The screen is measured only while screenWidth is still 0, which means only on the first
        // non-null activity.
        if (screenWidth == 0 && currentActivity != null) {
            WindowManager windowManager = (WindowManager) currentActivity.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();

            screenWidth = display.getWidth();
            screenHeight = display.getHeight();
        }

        // Each change of activity dismisses the old spots dialog and builds a new one bound to the
        // new activity.
        Init();
    }

    /**
     * @param drawable ：原图片
     * @param saturation : 设置图片的饱和度，为0时显示成灰色(百分比)
     */
    public static void SetDrawableSaturation(Drawable drawable, float saturation) {
        if (drawable != null) {
            // mutate() gives this drawable its own state, so the filter does not tint other
            // drawables loaded from the same resource. A saturation of 1 leaves colours unchanged.
            drawable.mutate();
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(saturation);
            ColorMatrixColorFilter grayColorFilter = new ColorMatrixColorFilter(cm);
            drawable.setColorFilter(grayColorFilter);
        }
    }

    public static void ShowDialog(Dialog dialog, boolean isShow) {
        new DialogVisibility(dialog, isShow).updateVisibility();
    }

    public static void ShowProgess(int _strId) {
        if (spotsDialog != null) {
            // The text is resolved through GetString, so a current activity is required. Nothing
            // happens if Init has not yet built the dialog.
            spotsDialog.show(GetString(_strId));
        }
    }

    public static void ShowToast(final String _str) {
        // The previous long toast is cancelled so messages replace each other instead of queueing.
        // ShowToastShort does not track its toasts or cancel them.
        if (toast != null) {
            toast.cancel();
        }

        toast = Toast.makeText(currentActivity, _str, Toast.LENGTH_LONG);
        toast.show();
    }

    public static void ShowToastShort(final String _str) {
        Toast.makeText(CurActive(), _str, Toast.LENGTH_SHORT).show();
    }

    public static void ShowWait() {
        LoadingDialog.getInstance(CurActive()).show();
    }

    public static void fileScan(String file) {
        //扫描本地媒体
        Uri uri = Uri.parse("file://" + file);
        Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
        CurActive().sendBroadcast(scanFileIntent);
    }

    public static void setProgressCancelable(boolean cancelable) {
        // This affects only the current spots dialog. Init builds a new one without calling this
        // again.
        if (spotsDialog != null) {
            spotsDialog.setCancelable(cancelable);
        }
    }

    public static void ShowWait(String msg) {
        LoadingDialog.getInstance(CurActive()).show(msg);
    }

    public static void ShowProgess(String progressStr) {
        if (spotsDialog != null) {
            spotsDialog.show(progressStr);
        }
    }
}
