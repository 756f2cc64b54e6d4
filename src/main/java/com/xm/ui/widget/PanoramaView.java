/*
 * Stitches a list of image files side by side into one bitmap as wide as the view, shows it, and
 * turns horizontal touches into positions for a listener. setImagePath with a list stores the
 * paths; compose, or the first window focus change, calls composePanorama with the width, which
 * decodes each file downsampled to its slice width, draws the slices into a new bitmap and hands
 * it to onCreatePanorama. initPanoramaView supplies count and touchRange, which onTouch and onDraw
 * use to map x to a position and to outline the slice under the finger. moveIndicator drives a
 * BubbleIndicator with a thumbnail, and detaching recycles the stitched bitmap so a later focus
 * change can compose it again.
 */
package com.xm.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.utils.XUtils;
import com.xm.ui.widget.data.BubbleIndicator;

import java.io.File;
import java.util.ArrayList;

import com.lib.sdk.bean.StringUtils;

public class PanoramaView extends AppCompatImageView implements
        View.OnTouchListener {
    public ArrayList<String> imagePaths; // 需要合成的图片数组
    public Bitmap bitmap; // 合成的图
    public BubbleIndicator indicator;
    /**
     * Last touch x in view pixels; it also places the indicator.
     */
    public float touchX; // 记录屏幕触摸位置
    public boolean composed;
    public boolean leftToRight; // 图片旋转方向

    /**
     * Height of the first decodable slice; 0 after a composition that decoded nothing.
     */
    public int bitmapHeight; // 合成图的高度

    public int count; // 图片的个数

    /**
     * Upper end of the positions passed to onSeleted; 0 disables touch handling.
     */
    public int touchRange; // 触摸范围
    /**
     * Slice outlined by onDraw, from 0 to count - 1.
     */
    public int currentIndex; // 当前图片排号
    public Paint paint;
    public boolean showTouch; // 显示触摸点
    public OnPanoramaViewListener listener;

    public interface OnPanoramaViewListener {
        void onCreatePanorama(Bitmap panorama); //手动创建全景图的回调

        void onSeleted(int index); //选择具体的位置

        void onStartTrackingTouch();

        void onStopTrackingTouch();
    }

    public void setOnPanormaViewListener(OnPanoramaViewListener listener) {
        this.listener = listener;
    }

    public PanoramaView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public PanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public PanoramaView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs, defStyle);
    }

    public final void initView(Context context, AttributeSet attrs, int defStyle) {
        // The indicator exists before any size change, since onSizeChanged forwards sizes to it.
        indicator = new BubbleIndicator(context);
        indicator.createImageViewFloater(context, attrs, defStyle, "100");
        paint = new Paint();
        paint.setColor(Color.RED);
        // Stroke style draws only the outline of the highlight rectangle.
        paint.setStyle(Paint.Style.STROKE);
        this.setOnTouchListener(this);
    }

    /**
     * Sets the bitmap.
     *
     */
    public void setBitmap(Bitmap bitmap){
        // Replaces the stitched bitmap, so detaching recycles this one too.
        this.bitmap = bitmap;
        if (bitmap != null)
            this.setImageBitmap(bitmap);
    }

    /**
     * Compose.
     *
     */
    public void compose(boolean leftToRight){
        this.leftToRight = leftToRight;
        // Before layout the width is 0 and nothing is composed; a bitmap set earlier is shown
        // instead.
        if (getWidth() != 0)
            composePanorama(getWidth());
        if (bitmap != null)
            this.setImageBitmap(bitmap);
    }

    /**
     * Compose.
     *
     */
    public void compose(boolean leftToRight, int width){
        this.leftToRight = leftToRight;
        if (width != 0)
            composePanorama(width);
        if (bitmap != null)
            this.setImageBitmap(bitmap);
    }

    /**
     * Sets the image path.
     *
     */
    public void setImagePath(ArrayList<String> paths) {
        if (paths == null || paths.isEmpty())
            return;
        // The copy keeps later changes to the caller's list out of the next composition; null or
        // empty keeps the previous paths.
        this.imagePaths = (ArrayList<String>) paths.clone();
    }

    public void setImagePath(String path) {
        if (path != null) {
            File f = new File(path);
            if (f.exists()) {
                // Decodes at full size; a missing file keeps the current bitmap.
                bitmap = BitmapFactory.decodeFile(path);
            }
        }
        if (bitmap != null)
            this.setImageBitmap(bitmap);
    }

    /**
     * Compose panorama.
     *
     * @param width
     *            the width of the composed panorama
     */
    public final void composePanorama(int width) {
        if (imagePaths == null)
            return;
        // count is reset from the path list, replacing any value from initPanoramaView.
        count = imagePaths.size();
        Bitmap[] slices = new Bitmap[count]; // 存储合成图片的临时位图对象数组

        // 截取图片宽度
        int bitWidth = width / slices.length;
        if (leftToRight) {
            // 补全图片位图的宽度
            for (int i = 0; i < count; i++) {
                slices[i] = getDealWithBitmap(imagePaths.get(i), bitWidth, 0);
            }
        } else {
            // Right to left puts path i into cell count - 1 - i, so the last path lands at the
            // left.
            for (int i = slices.length - 1; i >= 0; i--) {
                slices[slices.length - 1 - i] = getDealWithBitmap(
                        imagePaths.get(i), bitWidth, 0);
            }
        }
        // 计算全景图的高度: that of the first shot that decodes. A shot that can't be decoded
        // leaves its cell empty; with none, nothing is composed.
        bitmapHeight = 0;
        for (int i = 0; i < slices.length && bitmapHeight == 0; i++)
            bitmapHeight = slices[i] != null ? slices[i].getHeight() : 0;
        if (bitmapHeight == 0)
            return;

        bitmap = Bitmap.createBitmap(width, bitmapHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (int i = 0; i < slices.length; i++) {
            // Slices are drawn at their decoded size, not scaled to the cell: a slice wider than
            // bitWidth runs under the next cell, which is drawn over it, and rows beyond
            // bitmapHeight are cut off.
            if (slices[i] != null)
                canvas.drawBitmap(slices[i], i * bitWidth, 0, null);
        }

        // 回调已结合完毕的位图
        if (listener != null){
            listener.onCreatePanorama(bitmap);
        }
    }

    /**
     * Gets the deal with bitmap.
     *
     * @param path
     *            the path
     * @param reqWidth
     *            可指定大小
     * @param reqHeight
     *            可指定大小
     * @return the deal with bitmap
     */
    public static Bitmap getDealWithBitmap(String path, int reqWidth,
                                           int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        options.inJustDecodeBounds = false;
        final int height = options.outHeight;
        final int width = options.outWidth;
        // With reqHeight 0, as composePanorama passes, the height ratio is 1, so the width alone
        // sets the sample size.
        if (reqHeight <= 0)
            reqHeight = height;
        if (reqWidth <= 0)
            reqWidth = width;
        // Example: a 4000 px wide file for a 270 px cell gives 14; the decoder rounds that down to
        // a power of two, 8, so the slice comes out 500 px wide. A file narrower than requested
        // gives 0, which becomes 1.
        int widthRatio = width / reqWidth;
        int heightRatio = height / reqHeight;
        int inSampleSize = widthRatio > heightRatio ? widthRatio
                : heightRatio;

        options.inSampleSize = inSampleSize > 0 ? inSampleSize : 1;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Gets the deal with bitmap.
     *
     * @param path
     *            the path
     *
     * @return the deal with bitmap
     */
    public static Bitmap getDealWithBitmap(String path,
                                           int inSampleSize) {
        Bitmap bitmap;
        // The caller picks the sample size; the bounds pass only fills options.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        bitmap = BitmapFactory.decodeFile(path, options);

        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        if (bitmap != null) {
            bitmap.recycle();
        }

        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false here means the view gets no further events of this gesture.
        if (bitmap == null || touchRange == 0)
            return false;
        touchX = event.getX();
        event.getY();
        int pos = 0;
        if (listener != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Each press first signals the start of tracking, then reports a position.
                    listener.onStartTrackingTouch();
                    if (leftToRight) {
                        // Example: touchRange 360, width 1080, touch at 270 gives 90; right to
                        // left gives 360 - 90 = 270. The right edge maps to touchRange itself.
                        pos = (int) (touchX * touchRange
                                / getWidth());
                    } else {
                        pos = touchRange
                                - (int) (touchX * touchRange / getWidth());
                    }
                    listener.onSeleted(pos);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Release or cancel reports no position, only the end of tracking.
                    listener.onStopTrackingTouch();
                    break;
                default:
                    if (leftToRight) {
                        pos = (int) (touchX * touchRange
                                / getWidth());
                    } else {
                        pos = touchRange
                                - (int) (touchX * touchRange / getWidth());
                    }
                    listener.onSeleted(pos);
                    break;
            }
        }
        if (showTouch) {
            // With count 4 and width 1080, a touch at the right edge gives 4, clamped to slice 3.
            currentIndex = (int) (touchX * count / getWidth());
            currentIndex = currentIndex >= count ? count - 1 : currentIndex;
            invalidate();
        }
        // Consuming the down event keeps the move events coming, which the default branch reports.
        return true;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        indicator.changeScreenSize(w, h);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // This runs on the first focus change, and again after a detach recycled the bitmap.
        // composed becomes true even when nothing could be composed, so later focus changes never
        // retry.
        if (!composed) {
            if (getWidth() != 0 && bitmap ==null){
                composePanorama(getWidth());
                if (bitmap != null)
                    setImageBitmap(bitmap);
            }
            composed = true;
        }
    }

    public void showIndicator(int direction) {
        indicator.setDirection(direction);
        // Places the indicator at the last touch x.
        indicator.showIndicator(this, touchX);
    }

    // 最后移动指示器
    public void moveIndicator(String path) {
        if (path != null) {
            // When StringUtils.contrast(lastPath, path) is false, a thumbnail is decoded with 128
            // by 72 dp as the requested size and shown; otherwise the indicator is only moved.
            // lastPath is updated even when decoding yields nothing.
            if (!StringUtils.contrast(lastPath, path)) {
                lastPath = path;
                Bitmap imgBitmap = getDealWithBitmap(path, XUtils.dp2px(getContext(), 128), XUtils.dp2px(getContext(), 72));
                if (imgBitmap != null)
                {
                    indicator.moveIndicator((int) touchX, imgBitmap);
                }
            } else {
                indicator.moveIndicator((int) touchX);
            }
        }
    }

    public String lastPath;

    public void moveIndicator(Bitmap imgBitmap) {
        indicator.moveIndicator((int) touchX, imgBitmap);
    }

    public void hideIndicator() {
        indicator.hideIndicator();
    }

    public void initPanoramaView(int count, int touchRange, int currentCount) {
        this.count = count;
        this.touchRange = touchRange;
        if (leftToRight) {
            // Example: count 4, touchRange 360, currentCount 90 gives slice 1; right to left gives
            // 4 - 1 = 3. touchRange must be nonzero, and the current leftToRight decides the
            // mapping.
            this.currentIndex = currentCount * count / touchRange;
            this.currentIndex = currentIndex >= count ? count - 1 : currentIndex;
        } else {
            this.currentIndex = count - (currentCount * count / touchRange);
            // currentCount 0 gives count, which the clamp turns into count - 1.
            this.currentIndex = currentIndex >= count ? count - 1 : currentIndex;
        }
    }

    public boolean isEffective() {
        // True while a composed or loaded bitmap exists.
        if (bitmap != null)
            return true;

        return false;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This is the same bitmap passed to onCreatePanorama, so it is unusable there after
        // detach. isEffective then returns false, and the next focus change composes it again.
        if (bitmap != null) {
            // The drawable is cleared before recycling so the view never draws a recycled bitmap.
            setImageDrawable(null);
            composed = false;
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showTouch) {
            if (getWidth() > 0 && count > 0) {
                // Each outline is width / count wide, matching composePanorama's cells when the
                // view width equals the composed width.
                int l = getWidth() / count;
                canvas.drawRect(l * currentIndex, 0, l * (currentIndex + 1),
                        getBottom(), paint);
            }
        }
    }

    public void setShowTouchFlag(boolean showTouch){
        this.showTouch = showTouch;
    }
}
