/*
 * Draws expanding concentric circles centred in the view. While running is true, waveRunnable adds
 * a Wave every interval milliseconds and reposts itself. Each Wave computes its radius from its
 * own age through the shared interpolator. onDraw draws each live wave with an alpha that fades as
 * the radius grows, drops waves older than duration, and invalidates again while any remain. The
 * setters tune colour, style, timing and the interpolator that both radius and alpha depend on.
 */
package com.quavidex.cvideo2.config.quicksearch.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import common.app.text.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * android 雷达扫描效果 view
 *
 */
public class WaveView extends View {
    /**
     * With the defaults a wave lives 2000 ms and a new one starts every 400 ms, so about five
     * circles are on screen at once.
     */
    public long duration = 1000 * 2;
    public int interval = 400;
    public float initialRadius;
    public float finalRadius;
    public List<Wave> waves = new ArrayList<Wave>();
    public boolean running;
    public long lastWaveTime;
    public Interpolator interpolator = new LinearInterpolator();
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WaveView(Context context) {
        super(context);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Runnable waveRunnable = new Runnable() {
        @Override
        public void run() {
            if (running) {
                long currentTime = System.currentTimeMillis(); //获取系统时间
                if (currentTime - lastWaveTime >= interval) {  //系统时间-上次波纹创建时间>=动画间隔：开启波纹
                    /*创建波纹少量创建水波对象*/
                    Wave wave = new Wave();
                    waves.add(wave);
                    /*刷新视图*/
                    invalidate();
                    /*获取当前时间给上次波纹创建时间*/
                    lastWaveTime = currentTime;
                }
                // The runnable reposts itself only while running is true, so clearing running ends
                // the loop after its next tick.
                postDelayed(waveRunnable, interval);
            }
        }
    };

    @Override
    public void onDraw(Canvas canvas) {
        // Expired waves are collected here and removed after the loop, because removing from waves
        // inside the for-each would throw ConcurrentModificationException.
        List<Wave> toBeRemoved = new ArrayList<Wave>();
        for (Wave wave : waves) {
            float radius = wave.getRadius();  //获取要绘制的半径
            if ((System.currentTimeMillis() - wave.startTime) < duration) {   //系统当前时间-波纹创建时间<扩散时间的波纹：开启波纹效果
                float percent = (wave.getRadius() - initialRadius) / (finalRadius - initialRadius);
                // With the linear interpolator, a wave halfway between initialRadius and
                // finalRadius gets alpha 255 - 127.5, truncated to 127; at finalRadius the alpha
                // reaches 0.
                paint.setAlpha((int) (255 - 255 * interpolator.getInterpolation(percent))); //设置画笔透明度
                // Circles are centred in the view.
                float originx = getWidth() / 2f, originy = getHeight() / 2f;  //圆心位置
                canvas.drawCircle(originx, originy, radius, paint);  //绘制圆
            } else {  //系统当前时间-波纹创建时间>扩散时间的波纹：移除波纹
                toBeRemoved.add(wave);
            }
        }
        waves.removeAll(toBeRemoved);
        if (waves.size() > 0) {
            // A redraw is requested only while waves remain, so drawing stops once the last wave
            // expires.
            invalidate();
        }

    }

    /**
     * 设置颜色
     *
     */
    public void setColor(int color) {
        paint.setColor(color);
        // The stroke width only affects drawing when the style set through setStyle draws strokes.
        paint.setStrokeWidth(2);
    }

    /**
     * 设置波纹扩散时间
     *
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * 设置波纹初始半径
     *
     */
    public void setInitialRadius(float radius) {
        this.initialRadius = radius;
    }

    /**
     * 设置扫描效果
     */
    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        // A null argument falls back to a LinearInterpolator, so onDraw and Wave.getRadius always
        // have an interpolator to call.
        if (interpolator == null) {
            this.interpolator = new LinearInterpolator();
        }
    }

    /**
     * 设置扫描速度
     */
    public void setSpeed(int speed) {
        // Sets the gap in milliseconds between new waves, so a larger value gives fewer waves.
        this.interval = speed;
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    public class Wave {  //波纹对象
        public long startTime = System.currentTimeMillis();  //获取创建对象时时间
        public float getRadius() { //波纹半径获取函数
            // For example, 1000 ms after creation with a duration of 2000 the progress is 0.5.
            // onDraw only draws a wave while its age is below duration, so the progress it draws
            // with stays below 1.
            float percent = (System.currentTimeMillis() - startTime) * 1.0f / duration;  //当前系统时间-创建时间（时间消息）/波纹扩散时间
            float value = interpolator.getInterpolation(percent);
            // 按插值进度在初始半径与最终半径之间取值
            return StringUtils.interpolate(finalRadius, initialRadius, value, initialRadius);
        }
    }

    public void setOnClikBitmap(OnBitmapClickListener listener) {
    }

    public interface OnBitmapClickListener {
    }
}
