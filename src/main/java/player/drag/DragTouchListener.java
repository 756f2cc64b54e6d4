/*
 * Drags a video player inside a FrameLayout by rewriting its left and top margins from the touch's
 * raw screen coordinates. On down it stores the touch point and the touch's offset from the
 * player's margins. Each move places the player so that offset is kept, clamped to 0..maxX and
 * 0..maxY. The player's layout params must be FrameLayout.LayoutParams, or the casts fail.
 */
package player.drag;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * 拖拽触摸事件
 */
public class DragTouchListener implements View.OnTouchListener {

    public int maxX;
    public int maxY;
    public int offsetX;
    public int offsetY;
    public int downY;
    public int downX;
    public GSYBaseVideoPlayer player;

    /**
     * @param maxX：player可拖动的最大x位移
     * @param maxY：player可拖动的最大y位移
     */
    public DragTouchListener(GSYBaseVideoPlayer player, int maxX, int maxY) {
        this.maxX = maxX;
        this.maxY = maxY;
        this.player = player;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int eventX = (int) event.getRawX();
        int eventY = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:

                // 记录触摸点坐标
                downX = eventX;
                downY = eventY;
                // 触摸点相对player外边距的偏移
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) player.getLayoutParams();
                // Touching at x 300 with leftMargin 120 gives offsetX 180; a later move to x 350
                // then sets left to 170.
                offsetX = eventX - layoutParams.leftMargin;
                offsetY = eventY - layoutParams.topMargin;
                break;
            case MotionEvent.ACTION_UP:
                //当从点击到弹起小于5的时候,则视为点击事件，而不是拖拽事件
                return Math.abs(downY - eventY) >= 5 || Math.abs(downX - eventX) >= 5;
            case MotionEvent.ACTION_MOVE:
                layoutParams = (FrameLayout.LayoutParams) player.getLayoutParams();
                int left = eventX - offsetX;
                int top = eventY - offsetY;

                // 检查边界
                if (left >= maxX) {
                    left = maxX;
                }
                if (top >= maxY) {
                    top = maxY;
                }
                if (left <= 0) {
                    left = 0;
                }
                if (top <= 0) {
                    top = 0;
                }
                layoutParams.leftMargin = left;
                layoutParams.topMargin = top;
                player.setLayoutParams(layoutParams);

                // Not consumed, so the view still receives the move events.
                return false;
        }
        return false;
    }
}
