/*
 * While disabled, the view intercepts every touch event, so none of it reaches the child views.
 * While enabled, interception is left to RecyclerView's own logic. The setEnabled override only
 * forwards to the superclass.
 */
package com.quavidex.baselibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class InterceptTouchRecyclerView extends RecyclerView {
    public InterceptTouchRecyclerView(Context context) {
        this(context, null);
    }

    public InterceptTouchRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InterceptTouchRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Returning true takes the gesture away from the children and sends the rest of it to this
        // view's own onTouchEvent.
        if (!isEnabled()) {
            return true;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }
}
