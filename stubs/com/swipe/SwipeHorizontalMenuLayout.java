// Stand-in for the swipe-menu library vendored under package com.swipe (a copy of tubb/SwipeMenu),
// which is not in the tree and no registry serves under this package. The horizontal swipe item:
// dragging left reveals the menu, and on release it snaps open or closed.
package com.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Swipe item that follows horizontal drags.
 */
public class SwipeHorizontalMenuLayout extends SwipeMenuLayout {
    private final int touchSlop;
    private float downX;
    private float lastX;

    public SwipeHorizontalMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeHorizontalMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeHorizontalMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    lastX = ev.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                int target = getScrollX() + (int) (lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(getMenuWidth(), target)), 0);
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getScrollX() > getMenuWidth() / 2) {
                    smoothOpenMenu(mScrollerDuration);
                } else {
                    smoothCloseMenu(mScrollerDuration);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
