/*
 * Draws a progress arc over a background arc that spans the range set by the startAngle and
 * endAngle attributes. Attribute angles count clockwise from 12 o'clock, and 270 is added to turn
 * them into Canvas angles, which start at 3 o'clock. setProgress, the property animator and state
 * restore all go through configureArcGeometry, which turns a progress value into the foreground
 * arc's start and sweep. onMeasure builds the origin-centred bounds that onDraw uses.
 */
package com.quavidex.baselibrary.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.quavidex.baselibrary.R;

public class CircleProgressBar extends View {
    public RectF arcBounds = new RectF();
    public int progressSweep = 270;
    /**
     * Attribute angles in degrees within 0 to 360, clockwise from the top; equal values are
     * widened to a full circle.
     */
    public int startAngle;
    public int endAngle;
    public float strokeWidth = 10.0f;
    public float center;
    public float radius;
    /**
     * Holds progressSweep + 270 degrees in radians; it is only written to saved state and decoded
     * in onRestoreInstanceState.
     */
    public float angleRadians;
    public ObjectAnimator animator;
    public OnProgressChangeListener listener;
    /**
     * Set by animateToMax when it cancels a running animation, so the end callback caused by that
     * cancel is not reported.
     */
    public boolean resetRequested = false;
    public Paint backgroundPaint;
    public Paint progressPaint;
    public int progress;
    public int max = 100;
    public int backgroundStartAngle;
    public int sweepRange;
    public int progressStartAngle;
    public int backgroundColor;
    public int progressColor;

    public CircleProgressBar(Context context) {
        super(context);
        loadAttributes(null, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(attrs, defStyle);
    }

    public final void configureArcGeometry(int value) {
        int i;
        // A value of 0 or above max empties the arc. Otherwise the sweep is the value's share of
        // sweepRange, truncated: 25 of 100 over 360 gives 90.
        if (value == 0 || value > max) {
            progressStartAngle = startAngle + 270;
            progressSweep = 0;
            return;
        }

        progressSweep = (int) (sweepRange * ((double) value / max));
        if (progressSweep > sweepRange) {
            progressSweep = sweepRange;
        }

        if (endAngle > startAngle) {
            progressStartAngle = startAngle + 270;
        } else {
            // When the range wraps past the top, the arc's end is pinned at startAngle and it
            // grows backward: start 300, end 60 and value 50 of 100 give sweep 120 and 270 - 60 -
            // 120 = 90, so it spans Canvas 90 to 210, which is attribute 300.
            i = 270 - (360 - startAngle) - progressSweep;
            progressStartAngle = i;
            if (i < 0) {
                progressStartAngle = i + 360;
            }
        }
    }

    /**
     * Animates the progress property from 0 to max at one second per unit, so max 100 runs 100
     * seconds. ObjectAnimator calls setProgress each frame, which redraws and notifies the
     * listener. The animator is built on the first call and reused.
     */
    public void startProgressAnimation() {
        if (animator == null) {
            animator = ObjectAnimator.ofInt(this, "progress", new int[]{0, max});
            animator.setInterpolator(new LinearInterpolator());
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (listener != null) {
                        listener.onAnimationStart();
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Cancelling a running animator also fires onAnimationEnd; the flag swallows
                    // that one end and is cleared so the next run's end is reported.
                    if (listener != null && !resetRequested) {
                        listener.onAnimationEnd();
                    } else {
                        resetRequested = false;
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    if (listener != null) {
                        listener.onAnimationCancel();
                    }
                }
            });
        }

        resetRequested = false;
        animator.setIntValues(0, max);
        animator.setDuration(max * 1000);
        animator.start();
    }

    /**
     * Restarts the animator as a one-second run from the current progress to max; does nothing
     * before startProgressAnimation has created it.
     */
    public void animateToMax() {
        if (animator == null) {
            return;
        }

        // True only for a started animator, since cancel on an idle one fires no callbacks and the
        // flag would then hide the next real end.
        resetRequested = animator.isStarted();
        animator.cancel();
        animator.setIntValues(progress, max);
        animator.setDuration(1000);
        animator.start();
    }

    public final void loadAttributes(AttributeSet attrs, int defStyle) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CircleProgressBar, defStyle, 0);
        this.max = a.getInteger(R.styleable.CircleProgressBar_max, 100);
        this.backgroundColor = a.getColor(R.styleable.CircleProgressBar_wheelBackgroundColor, Color.parseColor("#D8D8D8"));
        this.progressColor = a.getColor(R.styleable.CircleProgressBar_wheelProgressColor, Color.parseColor("#416EE1"));
        this.startAngle = a.getInteger(R.styleable.CircleProgressBar_startAngle, 0);
        this.endAngle = a.getInteger(R.styleable.CircleProgressBar_endAngle, 360);
        this.strokeWidth = a.getDimension(R.styleable.CircleProgressBar_wheelStrokeWidth, 12.0f);
        if (this.startAngle < 0 || this.startAngle > 360) {
            this.startAngle = 0;
        }

        if (this.endAngle < 0 || this.endAngle > 360) {
            this.endAngle = 360;
        }

        if (this.startAngle == this.endAngle) {
            this.startAngle = 0;
            this.endAngle = 360;
        }

        // The background starts at the smaller angle: start 300 and end 60 give Canvas 330 and a
        // 240-degree sweep ending at Canvas 210.
        if (this.endAngle > this.startAngle) {
            this.backgroundStartAngle = 270 + this.startAngle;
        } else {
            this.backgroundStartAngle = 270 + this.endAngle;
        }

        this.sweepRange = Math.abs(this.startAngle - this.endAngle);
        a.recycle();
        this.backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.backgroundPaint.setColor(this.backgroundColor);
        this.backgroundPaint.setStyle(Paint.Style.STROKE);
        this.backgroundPaint.setStrokeWidth(this.strokeWidth);
        this.backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
        this.progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.progressPaint.setColor(this.progressColor);
        this.progressPaint.setStyle(Paint.Style.STROKE);
        this.progressPaint.setStrokeWidth(this.strokeWidth);
        this.progressPaint.setStrokeCap(Paint.Cap.ROUND);
        // progress is still 0 when called from a constructor, so the foreground arc starts empty.
        this.configureArcGeometry(progress);
        this.angleRadians = (float) ((double) ((float) (this.progressSweep + 270)) * 6.283185307179586D / 360.0D);
        this.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.translate(this.center, this.center);
        canvas.drawArc(this.arcBounds, (float) this.backgroundStartAngle, (float) this.sweepRange, false, this.backgroundPaint);
        canvas.drawArc(this.arcBounds, (float) this.progressStartAngle, (float) this.progressSweep, false, this.progressPaint);
    }

    @Override
    public void onMeasure(int n, int n2) {
        // Takes the smaller proposed side so the view is square. A stroke of half the size or more
        // is cut to a quarter: size 40 and stroke 24 give stroke 10. Subtracting half the stroke
        // keeps it inside the view.
        int n3 = View.getDefaultSize(getSuggestedMinimumHeight(), n2);
        int n4 = Math.min(View.getDefaultSize(getSuggestedMinimumWidth(), n), n3);
        this.setMeasuredDimension(n4, n4);
        if (this.strokeWidth >= (float) n4 * 0.5f) {
            this.strokeWidth = (float) n4 * 0.25f;
            this.backgroundPaint.setStrokeWidth(this.strokeWidth);
            this.progressPaint.setStrokeWidth(this.strokeWidth);
        }
        this.center = (float) n4 * 0.5f;
        this.radius = this.center - this.strokeWidth * 0.5f;
        this.arcBounds.set(-this.radius, -this.radius, this.radius, this.radius);
    }

    @Override
    public void onRestoreInstanceState(Parcelable parcelable) {
        Bundle bundle = (Bundle) parcelable;
        super.onRestoreInstanceState(bundle.getParcelable("parent"));
        this.angleRadians = bundle.getFloat("angle");
        // Reverses the encoding: a sweep of 90 was saved as 360 degrees, one turn, and 1 × 360 -
        // 270 gives 90. Progress is rebuilt from the truncated sweep, so it can differ from the
        // saved value by rounding.
        float turns = (float) (this.angleRadians / 6.283185307179586D);
        if (turns < 0.0F) {
            turns += 1.0F;
        }
        this.progressSweep = (int) (turns * 360.0F - 270.0F);
        if (this.progressSweep < 0) {
            this.progressSweep += 360;
        }
        this.progress = Math.round(this.progressSweep * (float) this.max / this.sweepRange);
        this.configureArcGeometry(this.progress);

    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();
        Bundle bundle = new Bundle();
        bundle.putParcelable("parent", parcelable);
        bundle.putFloat("angle", this.angleRadians);
        return bundle;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        motionEvent.getX();
        motionEvent.getY();
        return true;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setOnSeekBarChangeListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Values above max are clamped. The listener hears only real changes and runs before the new
     * value is stored, so getProgress inside it still returns the old value.
     */
    public void setProgress(int progress) {
        if (progress > this.max) {
            progress = this.max;
        }

        if (this.listener != null && this.progress != progress) {
            this.listener.onProgressChanged(this, progress);
        }

        this.progress = progress;
        this.configureArcGeometry(this.progress);
        this.angleRadians = (float) ((double) ((float) (this.progressSweep + 270)) * 6.283185307179586D / 360.0D);
        this.invalidate();
    }

    public int getProgress() {
        return this.progress;
    }

    public interface OnProgressChangeListener {
        void onProgressChanged(CircleProgressBar bar, int progress);

        void onAnimationStart();

        void onAnimationCancel();

        void onAnimationEnd();
    }
}
