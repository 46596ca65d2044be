/*
 * A RelativeLayout that swallows touches for its children whenever it is disabled, by claiming
 * every event at the interception step. When enabled, it behaves exactly as the base layout.
 * setEnabled adds nothing beyond the superclass.
 */
package com.quavidex.baselibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

public class InterceptTouchRelativeLayout extends RelativeLayout {
    public InterceptTouchRelativeLayout(Context context) {
        this(context, null);
    }

    public InterceptTouchRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InterceptTouchRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting here means children get a cancel at most, and later events of the gesture
        // go to this layout instead.
        if (!isEnabled()) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }
}
