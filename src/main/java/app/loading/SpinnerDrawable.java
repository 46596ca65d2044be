/*
 * Draws two white stroked arcs on concentric circles centered in a 55 dp square and spins them
 * with a looping ValueAnimator. start() registers this object as the animator's listener and runs
 * an endless 0 to 1 animation. Each update turns the animated fraction into a 0 to 360 degree
 * startAngle and invalidates the drawable, so draw() repaints both arcs at the new angle. stop()
 * detaches the listeners and ends the animator, after which start() registers them again.
 */
package app.loading;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SpinnerDrawable extends Drawable implements Animatable, ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

    public Paint paint;
    public float width;
    public float height;
    /**
     * Rotation in degrees, written by onAnimationUpdate and read by draw().
     */
    public int startAngle;
    public RectF outerRect, innerRect;
    public ValueAnimator animator;

    public SpinnerDrawable(Context context) {
        animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        // A repeat count of -1 makes the animation loop indefinitely.
        animator.setRepeatCount(-1);
        animator.setDuration(800);
        animator.setStartDelay(50);
        animator.setInterpolator(new LinearInterpolator());
        // 55 dp in pixels: at density 3.0 the drawable is 165 px square.
        width = 55.0F * context.getResources().getDisplayMetrics().density;
        height = 55.0F * context.getResources().getDisplayMetrics().density;

        float outerR = 19.5F * context.getResources().getDisplayMetrics().density;
        // The inner circle has 60% of the outer radius: 19.5 dp at density 2.0 is 39 px outer and
        // 23.4 px inner.
        float innerR = 0.6F * outerR;

        float strokeWidth = 3.0F * context.getResources().getDisplayMetrics().density;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(0xFFFFFFFF);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);

        startAngle = 0;

        outerRect = new RectF();
        // Centers the square on the middle of the drawable: at density 2.0 the center is 55 px and
        // this rect runs from 16 to 94 px on both axes.
        outerRect.set(getHalfWidth() - outerR, getHalfHeight() - outerR,
                getHalfWidth() + outerR, getHalfHeight() + outerR);

        innerRect = new RectF();
        innerRect.set(getHalfWidth() - innerR, getHalfHeight() - innerR,
                getHalfWidth() + innerR, getHalfHeight() + innerR);

    }


    public final float getHalfWidth() {
        return width * 0.5F;
    }

    public final float getHalfHeight() {
        return height * 0.5F;
    }


    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.save();
        // Outer arc turns clockwise, inner arc turns the opposite way
        canvas.drawArc(outerRect, startAngle % 360, 270, false, paint);
        // With startAngle 90 the outer arc starts at 90° and sweeps 270°, while the inner arc
        // starts at 180° and sweeps 90°.
        canvas.drawArc(innerRect, (270 - startAngle % 360), 90, false, paint);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // Translucent because the area around the arcs is left transparent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Maps the animated fraction to degrees: a fraction of 0.25 gives startAngle 90.
        startAngle = (int) ((Float) animation.getAnimatedValue() * 360F);
        invalidateSelf();
    }

    @Override
    public void start() {
        // isStarted() is also true during the start delay, so a repeated start() does not register
        // the listeners twice.
        if (animator.isStarted()) {
            return;
        }
        animator.addUpdateListener(this);
        animator.addListener(this);
        animator.setRepeatCount(-1);
        // Replaces the 800 ms set in the constructor, so one full turn takes one second.
        animator.setDuration(1000);
        animator.start();
    }

    @Override
    public void stop() {
        // The listeners are removed before end(), so the jump to the final value does not reach
        // onAnimationUpdate and startAngle keeps its last value.
        animator.removeAllUpdateListeners();
        animator.removeAllListeners();
        // start() restores both the endless repeat and the duration, so these zero values only
        // apply to this final end().
        animator.setRepeatCount(0);
        animator.setDuration(0);
        animator.end();
    }
}
