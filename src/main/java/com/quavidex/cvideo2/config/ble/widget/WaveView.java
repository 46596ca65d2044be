/*
 * Draws concentric circles that grow outward from a center point and fade as they grow. While
 * running, a self-reposting Runnable adds a Wave stamped with its creation time about every speed
 * milliseconds. onDraw works out each wave's radius and alpha from how much time has passed, drops
 * waves older than duration, and keeps invalidating while any remain. setCenterAndRadius must be
 * called before start, because it is the only setter of maxRadius.
 */
package com.quavidex.cvideo2.config.ble.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WaveView extends View {

    /**
     * Lifetime of each wave in ms, and the divisor that turns elapsed time into progress in
     * getRadius.
     */
    public long duration = 2000;
    public float initialRadius;
    public float maxRadius;
    public float centerX;
    public float centerY;
    /**
     * Spawn interval in ms: both the minimum gap between new waves and the repost delay of
     * waveRunner.
     */
    public int speed = 400;
    public long lastSpawnTime;
    public boolean running;

    public List<Wave> waves = new ArrayList<>();

    /**
     * Reposts itself only while running is true, so clearing running ends the loop at its next
     * tick.
     */
    public Runnable waveRunner = new Runnable() {
        @Override
        public void run() {
            if (running) {
                long now = System.currentTimeMillis();
                // Keeps an early run, such as one from start, from adding a second wave less than
                // speed ms after the last.
                if (now - lastSpawnTime >= speed) {
                    Wave wave = new Wave();
                    waves.add(wave);
                    invalidate();
                    lastSpawnTime = now;
                }
                postDelayed(waveRunner, speed);
            }
        }
    };
    public Interpolator interpolator = new LinearInterpolator();
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WaveView(Context context) {
        super(context);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCenterAndRadius(float centerX, float centerY, float initialRadius) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.initialRadius = initialRadius;
        // Waves always grow to twice the starting radius, so an initial radius of 40 gives a
        // maximum of 80.
        this.maxRadius = initialRadius * 2f;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        // A null interpolator falls back to linear, so getRadius and onDraw never see null.
        if (interpolator == null) {
            this.interpolator = new LinearInterpolator();
        }
    }

    public void setInitialRadius(float radius) {
        this.initialRadius = radius;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public class Wave {
        public long startTime = System.currentTimeMillis();

        // Grows from initialRadius towards maxRadius over the configured duration
        public float getRadius() {
            // For example, 1000 ms elapsed with a duration of 2000 gives 0.5; with a linear
            // interpolator, 40 to 80 gives a radius of 60.
            float factor = ((System.currentTimeMillis() - startTime) * 1.0f) / duration;
            return initialRadius + (maxRadius - initialRadius) * interpolator.getInterpolation(factor);
        }
    }

    public void start() {
        if (!running) {
            running = true;
            // Running the runner directly spawns the first wave at once and schedules the next
            // one.
            waveRunner.run();
        }
    }

    /**
     * Stops adding waves; those already out fade as usual.
     */
    public void stop() {
        running = false;
        // Only pending spawns are cancelled; the waves list is untouched, so onDraw keeps drawing
        // waves until they expire.
        removeCallbacks(waveRunner);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Iterator<Wave> iterable = waves.iterator();
        while (iterable.hasNext()) {
            Wave wave = iterable.next();
            float radius = wave.getRadius();
            long now = System.currentTimeMillis();
            if (now - wave.startTime < duration) {
                // Alpha falls as the radius moves from initial to max: a radius of 60 between 40
                // and 80 gives a fraction of 0.5 and an alpha of 127.
                paint.setAlpha((int) (255f - (255f * interpolator.getInterpolation((wave.getRadius() - initialRadius) / (maxRadius - initialRadius)))));
                canvas.drawCircle(centerX, centerY, radius, paint);
            } else {
                // Removing through the iterator avoids a ConcurrentModificationException while
                // looping.
                iterable.remove();
            }
        }
        // Keeps the redraw loop going only while waves exist; an empty list lets drawing stop.
        if (waves.size() > 0) {
            invalidate();
        }
    }

    public void setColor(int color) {
        paint.setColor(color);
        // The stroke width only shows with the STROKE style.
        paint.setStrokeWidth(2);
    }

    /**
     * Controls the speed of the wave generation.
     *
     * @param speed the speed in ms. One wave every [speed] ms
     */
    public void setSpeed(int speed) {
        this.speed = speed;
    }

    /**
     * Controls the style of the wave {@link Paint.Style}
     */
    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    /**
     * 点击图像的监听
     */
    public void setOnClikBitmap(BitmapClickListener bitmapClickListener) {

    }

    /**
     * 自定义点击接口
     */
    public interface BitmapClickListener {

    }

}
