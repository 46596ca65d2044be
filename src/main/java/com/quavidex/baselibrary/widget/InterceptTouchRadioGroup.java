/*
 * Radio group that, while disabled, claims every touch in onInterceptTouchEvent so its buttons
 * cannot be pressed; while enabled it uses RadioGroup's normal handling.
 */
package com.quavidex.baselibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RadioGroup;

/**
 * 不可用时拦截所有触摸事件的RadioGroup
 */
public class InterceptTouchRadioGroup extends RadioGroup {
    public InterceptTouchRadioGroup(Context context) {
        super(context);
    }

    public InterceptTouchRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Checked per event; the buttons keep their own enabled state.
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
