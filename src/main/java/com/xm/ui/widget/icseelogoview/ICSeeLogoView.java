/*
 * Draws a ringed loading logo and, while running, animates a white dot over it as a frame loop.
 * onDraw calls drawWaiting, which paints up to five concentric circles chosen by level and then
 * hands off to drawArc or drawBounce according to phase. drawArc swings the dot around the center
 * under a gravity-like angle formula, and drawBounce drops it to a floor and bounces it. Each
 * switches phase and calls the other when its end condition is met. Both keep their motion state
 * in the shared fields and post a redraw 10 ms later.
 */
package com.xm.ui.widget.icseelogoview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.xm.ui.widget.drawgeometry.model.GeometryPoints;
import com.xm.ui.widget.drawgeometry.utils.GeometryUtils;

import com.lanrirex.kosapp.R;

public class ICSeeLogoView extends View {

    /**
     * 初始化构造函数
     * @param context  上下文对象
     */
    public ICSeeLogoView(Context context) {
        this(context,null);
    }

    public ICSeeLogoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * 构造函数
     * @param context  上下文
     * @param attrs  属性值
     * @param defStyleAttr  样式
     */
    public ICSeeLogoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    /**
     * 绘制旋转圆
     */
    public float angle ;   //用作旋转计算
    public float speed ;    //初速度
    public float time;
    public float radius;
    public float startAngle;
    public boolean ascending = true;
    public float gravity = 0.2f;   //重力加速度
    public boolean alternate = true;
    public float frame;

    public GeometryPoints point;
    /**
     * 进行弹跳
     */
    public int dotRadius;     //圆点大小
    public float lastY;
    public float endPos;
    /**
     * Set after each floor bounce and cleared once the dot rises above half of endPos; drawWaiting
     * uses it to shake the second ring.
     */
    public boolean bouncing;

    /**
     * 等待动画
     */
    public int level ;       //背景等级
    public boolean sizeInitialized;
    public boolean running;
    public int phase = 0;   //绘制阶段
    public final void drawWaiting(Canvas canvas){

        int radius = getWidth()/2;

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        double space;



        // Rings are centered at (w/2, w/2) with radius w/2 minus a fraction of w, so each higher
        // level adds a larger ring behind the smaller ones; for w = 200 the innermost gets
        // (int)(100 − 82.2) = 17.
        if (level >= 4) {
            paint.setColor(getResources().getColor(R.color.icsee_waiting_color_1));
            canvas.drawCircle(getWidth() / 2, getWidth() / 2, radius, paint);
        }

        if (level >= 3) {
            if (bouncing && phase == 1)
                space = getWidth() * (Math.random() * (0.18 - 0.158) + 0.158);
            else
                space = getWidth() * 0.158;
            paint.setColor(getResources().getColor(R.color.icsee_waiting_color_2));
            canvas.drawCircle(getWidth() / 2, getWidth() / 2, (int) ((getWidth() / 2) - space), paint);
        }

        if (level >= 2) {
            space = getWidth() * 0.209;
            paint.setColor(getResources().getColor(R.color.icsee_waiting_color_3));
            canvas.drawCircle(getWidth() / 2, getWidth() / 2, (int) ((getWidth() / 2) - space), paint);
        }

        if (level >= 1) {
            space = getWidth() * 0.323;
            paint.setColor(getResources().getColor(R.color.icsee_waiting_color_4));
            canvas.drawCircle(getWidth() / 2, getWidth() / 2, (int) ((getWidth() / 2) - space), paint);
        }

        if (level >= 0) {
            space = getWidth() * 0.411;
            paint.setColor(getResources().getColor(R.color.icsee_waiting_color_5));
            canvas.drawCircle(getWidth() / 2, getWidth() / 2, (int) ((getWidth() / 2) - space), paint);

            paint.setColor(getResources().getColor(R.color.icsee_waiting_color_6));
            int dotSize = getWidth() / 25;
            // Math.random() × −3 + 3 lies in (0, 3], so the small dot shifts right by up to 3 px
            // and vertically by −1 to 3 px each frame.
            float cx = (float) ((getWidth() / 2) + (Math.random() * -3.0 + 3.0));
            float cy = (float) (((getWidth() - dotSize) / 2) + (Math.random() * -4.0 + 3.0));

            canvas.drawCircle(cx, cy, getWidth() / 25, paint);
        }

        // The dot, and with it the chain of delayed redraws, is only drawn while running is true.
        if (running) {
            switch (phase) {
                case 0:
                    drawArc(canvas);
                    break;
                case 1:
                    drawBounce(canvas);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 绘制旋转小球
     * @param canvas  画布
     */
    public final void drawBounce(Canvas canvas){
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(point.x, point.y, dotRadius,paint);

        // In this stage y grows, so the dot falls from lastY with acceleration 0.2 per frame; on
        // reaching the floor, frame × 0.2 becomes the launch speed of the first rebound.
        if (ascending){
            //上升
            time = 0;
            speed = 0;
            startAngle = 0;
            frame += 1;

            point.y = lastY +(float)(Math.pow(frame, 2) * 0.2f) / 2.00f ;
            if (point.y+dotRadius >= endPos){
                ascending = false;
                speed = frame*0.2f;
                startAngle = angle;
                frame = 0;
            }
        } else {
            // Height above the floor (endPos) follows v0·t − 0.25·t²/2.
            time += 1;
            //下降
//            d = v0*t + a*Math.pow(t,2)/2
            point.y = endPos-dotRadius - (float) (speed*time - Math.pow(time,2)*0.25/2);

            // A flight lasts time = 8 × speed, so each landing loses 1: speed 3 lands at time 24
            // (72 − 72 = 0) and relaunches at 6 − 3 − 1 = 2.
            if (point.y + dotRadius >= endPos) {
                speed = time*0.25f -speed -1;
                time = 0;
                // With no speed left the dot returns to swinging, on a radius that reaches its
                // current floor, from 185 with gravity 0.25.
                if (speed <= 0){
                    //停留, 弹跳等…
                    gravity = 0.25f;
                    phase = 0;
                    radius = endPos - (getWidth() / 2) - dotRadius;
                    startAngle = 185;
                    ascending = false;
                    drawArc(canvas);
                } else {
                    bouncing = true;
                }
            } else {
                if (point.y + dotRadius <= endPos/2){
                    bouncing = false;
                }
            }
        }
        // The next redraw is posted unconditionally, so only running being false ends the loop.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                postInvalidate();
            }
        },10);
    }

    /**
     * 绘制旋转圆
     * @param canvas 画布
     */


    public final void drawArc(Canvas canvas){
        bouncing = false;
        // The dot is drawn, and point updated, only while angle is within 0..360.
        if (angle <= 360 && angle >= 0){
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.WHITE);
            GeometryPoints center = new GeometryPoints(getWidth()/2,getWidth()/2);
            point = GeometryUtils.getSameAngleDifferRadius(angle, radius, center);
            canvas.drawCircle(point.x, point.y, dotRadius, paint);
        }

        if (ascending){
            //上升
            time = 0;
            speed = 0;
            startAngle = 0;
            frame += 1;

            // Angle grows as 0.1 × frame², first passing 180 at frame 43 (184.9), which gives
            // speed 8.6.
            angle = (float)(Math.pow(frame, 2) * 0.2f) / 2.00f ;

            if (angle > 180) {
                ascending = false;
                speed = frame*0.2f;
                startAngle = angle;
                frame = 0;
            }
        } else {
            time += 1;
            //下降
            //d = v0*t + a*Math.pow(t,2)/2
            angle = startAngle + (float) (speed*time - gravity*Math.pow(time,2)/2);
            // Crossing the mirror of startAngle about 180 reverses the swing: the new speed is the
            // negated velocity (speed − gravity × time) plus 1, restarting from the current angle.
            if (startAngle > 180 && angle < 360 - startAngle){
                //停留
                speed = gravity*time -speed + 1;
                startAngle = angle;
                time = 0;
            } else if (startAngle < 180 && angle > 360-startAngle) {
                //停留, 弹跳等…
                speed = gravity*time -speed +1;
                startAngle = angle;
                time = 0;
            }
        }

        // Past 360 the drop begins from the dot's last y, onto a floor alternating between the
        // full width and 85% of it; drawBounce schedules the next frame, hence the return.
        if (angle > 360){
            phase = 1;
            endPos = alternate ? getWidth() : (float) (getWidth() - (getWidth() * 0.15));
            lastY = point.y;
            alternate = !alternate;
            ascending = true;
            drawBounce(canvas);
            return;
        }

        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                postInvalidate();
            }
        },10);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Recomputed each frame so the dot scales with width: 10 px for a 200 px view.
        dotRadius = getWidth()/20;
        drawWaiting(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measureWidth(widthMeasureSpec),measureHeight(heightMeasureSpec));
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        // Runs once: for width 200 and dotRadius 10 the swing radius is 100 − 31.6 − 10 = 58.4,
        // just inside the second ring.
        if (hasWindowFocus && !sizeInitialized){

            radius = (float)(getWidth()/2 - getWidth()*0.158-dotRadius);
            endPos = getWidth();
            sizeInitialized = true;
        }
    }

    /**
     * EXACTLY takes the given size; otherwise the current width plus padding, capped by the spec
     * for AT_MOST.
     */
    public final int measureWidth(int pWidthMeasureSpec){
        int result = 0;
        int widthMode = MeasureSpec.getMode(pWidthMeasureSpec);
        int widthSize = MeasureSpec.getSize(pWidthMeasureSpec);
        switch(widthMode) {
            case MeasureSpec.EXACTLY:
                result = widthSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                result = getWidth() + getPaddingLeft() + getPaddingRight();
                break;
            case MeasureSpec.AT_MOST:
                int ideaSize =getWidth() + getPaddingLeft() + getPaddingRight();
                result = Math.min(ideaSize,widthSize);
                break;
        }
        return result;
    }

    public final int measureHeight(int pHeightMeasureSpec){
        int result = 0;
        int heightMode = MeasureSpec.getMode(pHeightMeasureSpec);
        int heightSize = MeasureSpec.getSize(pHeightMeasureSpec);
        switch(heightMode) {
            case MeasureSpec.EXACTLY:
                result = heightSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                result = getHeight() + getPaddingTop() + getPaddingBottom();
                break;
            case MeasureSpec.AT_MOST:
                int ideaSize = getHeight() + getPaddingTop() + getPaddingBottom();
                result = Math.min(ideaSize,heightSize);
                break;
        }
        return result;
    }

    public void setBackgroundStep(float progress){
        // A 0..1 progress maps to levels by truncation: 0.6 gives 2, 1.0 gives 4, which draws
        // every ring.
        level = (int) (progress * 4);
        postInvalidate();
        System.out.println("showBackgroundStep:" + level);
    }

    public void startAnimation() {
        running = true;
        postInvalidate();
    }

    public void stopAnimation() {
        // A redraw already posted still runs once, drawing the rings without the dot.
        running = false;
    }
}
