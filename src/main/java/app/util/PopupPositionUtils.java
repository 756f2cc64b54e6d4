/*
 * Puts a popup flush with the screen's right edge, directly above the anchor view.
 */
package app.util;

import android.view.View;

import com.blankj.utilcode.util.ScreenUtils;

public class PopupPositionUtils {

    /**
     * 计算PopupWindow应显示的位置
     * @param anchor 依附View对象
     * @param popupView 显示View对象
     * @return XY坐标
     */
    public static int[] calculatePosition(View anchor, View popupView) {
        int[] position = new int[2];
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int width = ScreenUtils.getScreenWidth();
        popupView.measure(0, 0);
        int height = popupView.getMeasuredHeight();
        // Example: screen width 1080, popup 300 by 200, anchor top at 900 gives (780, 700). y is
        // not clamped, so an anchor near the top gives a negative y.
        int x = width - popupView.getMeasuredWidth();
        int y = location[1] - height;
        position[0] = x;
        position[1] = y;
        return position;
    }
}
