/*
 * Resizes an activity's content view when the soft keyboard opens. On each global layout it
 * compares the visible window height with the root height and sets the content view's height to
 * fit above the keyboard, or back to its first measured height when the keyboard is down. The
 * first layout records originalHeight; later layouts only react when the visible height changes.
 */
package app.util;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class SoftInputAdjuster {
    public View contentView;
    public boolean needLayout = true;
    public int statusBarHeight = 0;
    public int originalHeight;
    public FrameLayout.LayoutParams contentParams;
    public int lastVisibleHeight;

    /**
     * 构造方法
     *
     * @param activity 需要处理的Activity
     * @param offset   高度偏移量
     */
    public SoftInputAdjuster(Activity activity, final int offset) {
        int resourceId = activity.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = activity.getResources()
                .getDimensionPixelSize(resourceId);
        // The content view is the first child of the activity's content frame, and its layout
        // params must be FrameLayout.LayoutParams.
        contentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // needLayout makes sure originalHeight is taken only from the first layout pass.
                if (needLayout) {
                    originalHeight = contentView.getHeight();
                    needLayout = false;
                }
                adjustContentHeight(offset);
            }
        });
        // The listener runs on a later layout pass, by which time contentParams has been set.
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    /**
     * 软键盘显示时更新contentView的布局
     */
    public final void adjustContentHeight(final int offset) {
        int usableHeight = getUsableHeight(offset);
        if (usableHeight != lastVisibleHeight) {
            int rootHeight = contentView.getRootView().getHeight() - offset;//去掉偏移量后的根布局高度
            int keyboardHeight = rootHeight - usableHeight; //软键盘高度
            // The offset cancels out in keyboardHeight. Example: root 2000, offset 0, visible 1200
            // gives keyboard 800, which is over 500, so the height is 1200 plus statusBarHeight. A
            // visible height of 1800 gives 200, so the original height is restored.
            if (keyboardHeight > (rootHeight / 4)) {        //高度之差大于总高度1/4时表明软键盘弹起，需要更新contentView高度
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4及以上加上状态栏高度
                    contentParams.height = rootHeight - keyboardHeight + statusBarHeight;
                } else {
                    contentParams.height = rootHeight - keyboardHeight;
                }
            } else {
                contentParams.height = originalHeight;
            }
            contentView.requestLayout();
            // lastVisibleHeight starts at 0, so the first layout with a non-zero visible height
            // always sets the height.
            lastVisibleHeight = usableHeight;
        }
    }

    /**
     * 获取contentView当前可用高度
     */
    public final int getUsableHeight(int offset) {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top - offset);
    }

    /**
     * 使用方法
     *
     * @param act    Activity
     * @param offset 高度偏移量
     */
    public static void assistActivity(Activity act, int offset) {
        // The instance is not stored; the layout listener holds it and keeps it alive for as long
        // as the view tree keeps the listener.
        new SoftInputAdjuster(act, offset);
    }


}
