/*
 * A LinearLayout that, while disabled, covers everything it draws with a translucent white layer
 * and takes every touch for itself, so its children get none. The enabled state is the only
 * switch.
 */
package com.quavidex.cvideo2.device.weidge;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class InterceptLinearLayout extends LinearLayout {

    public InterceptLinearLayout(Context context) {
        this(context, null);
    }

    public InterceptLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InterceptLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    public void draw(Canvas canvas) {
        // The layer is drawn after super.draw so it covers the children as well as the background.
        super.draw(canvas);
        if (!isEnabled()) {
            canvas.drawColor(0x8fffffff);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes the gesture from the children for as long as the layout is
        // disabled.
        if (!isEnabled())
            return true;
        return super.onInterceptTouchEvent(ev);
    }
}
