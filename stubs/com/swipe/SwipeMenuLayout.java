// Stand-in for the swipe-menu library vendored under package com.swipe (a copy of tubb/SwipeMenu),
// which is not in the tree and no registry serves under this package. Base of the swipe item:
// holds the scroll state of the hidden menu and opens or closes it smoothly.
package com.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.OverScroller;

/**
 * Item layout whose first child is the content and whose second child is a menu revealed by
 * scrolling the item horizontally.
 */
public class SwipeMenuLayout extends FrameLayout {
    public int mScrollerDuration = 250;
    protected final OverScroller mScroller;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new OverScroller(context);
    }

    /** Width of the menu child, the furthest the item can scroll. */
    protected int getMenuWidth() {
        return getChildCount() > 1 ? getChildAt(1).getWidth() : 0;
    }

    public boolean isMenuOpen() {
        int menuWidth = getMenuWidth();
        return menuWidth > 0 && getScrollX() >= menuWidth;
    }

    public void smoothOpenMenu(int duration) {
        mScroller.startScroll(getScrollX(), 0, getMenuWidth() - getScrollX(), 0, duration);
        postInvalidateOnAnimation();
    }

    public void smoothCloseMenu() {
        smoothCloseMenu(mScrollerDuration);
    }

    public void smoothCloseMenu(int duration) {
        mScroller.startScroll(getScrollX(), 0, -getScrollX(), 0, duration);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The menu sits just right of the content, so scrolling left by its width reveals it.
        if (getChildCount() > 1) {
            android.view.View menu = getChildAt(1);
            int width = right - left;
            menu.layout(width, menu.getTop(), width + menu.getMeasuredWidth(), menu.getBottom());
        }
    }
}
