/*
 * Frame layout that, while disabled, claims every touch in onInterceptTouchEvent so none of its
 * children get it; while enabled it uses FrameLayout's normal handling.
 */
package com.quavidex.baselibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * 不可用时拦截所有触摸事件的帧布局
 */
public class InterceptTouchFrameLayout extends FrameLayout {


    public InterceptTouchFrameLayout(Context context) {
        this(context, null);
    }

    public InterceptTouchFrameLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InterceptTouchFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // isEnabled is checked per event, so setEnabled takes effect from the next event; children
        // keep their own enabled state and look.
        if(!this.isEnabled()){
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }
}
