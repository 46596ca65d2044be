/*
 * A lifted finger on an enabled switch goes to performClick, which flips opened through setOpened
 * (which redraws) and then calls the listener. The listener therefore already sees the new state.
 * onDraw reads only opened and isEnabled.
 */
package com.quavidex.baselibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * On/off switch drawn as a rounded track with a round thumb. A tap flips the state at once and
 * then tells the listener (onSwitchOn / onSwitchOff); setOpened sets the state without a callback.
 */
public class SwitchView extends View {

    public boolean opened;
    public OnStateChangedListener listener;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF trackRect = new RectF();

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps an exact size from the parent, caps the 50 by 30 dp default at an
        // at-most size, and otherwise uses the default. At density 2 that default is 100 by 60 px.
        int width = resolveSize((int) (50 * density), widthMeasureSpec);
        int height = resolveSize((int) (30 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // Half the height makes both track ends semicircles, and the thumb is centred on one of
        // them. Example: h = 60 gives radius 30, margin 4.8 and thumb radius 25.2, centred at x 30
        // when off or w - 30 when on.
        float radius = h / 2f;
        trackRect.set(0, 0, w, h);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(opened ? 0xff4ebb7f : 0xffe3e3e3);
        if (!isEnabled()) {
            // This alpha lasts only for the track, because setColor(Color.WHITE) below sets full
            // alpha again for the thumb.
            paint.setAlpha(128);
        }
        canvas.drawRoundRect(trackRect, radius, radius, paint);
        float margin = h * 0.08f;
        float thumbRadius = radius - margin;
        float cx = opened ? w - radius : radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, radius, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // Returning false leaves the touch unconsumed, so a disabled switch never flips.
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        // Consuming ACTION_DOWN is what lets the later ACTION_UP reach this method.
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        setOpened(!opened);
        if (listener != null) {
            if (opened) {
                listener.onSwitchOn(this);
            } else {
                listener.onSwitchOff(this);
            }
        }
        return true;
    }

    /**
     * Told after a tap has flipped the switch.
     */
    public interface OnStateChangedListener {
        void onSwitchOn(SwitchView view);

        void onSwitchOff(SwitchView view);
    }

    /**
     * The same listener under the name some screens use.
     */
    public interface OnSwitchListener extends OnStateChangedListener {
    }
}
