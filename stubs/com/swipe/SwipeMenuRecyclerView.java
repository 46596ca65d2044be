// Stand-in for the swipe-menu library vendored under package com.swipe (a copy of tubb/SwipeMenu),
// which is not in the tree and no registry serves under this package. The list that holds swipe
// items; the items handle their own swiping, so a plain RecyclerView is enough.
package com.swipe;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView for swipe-menu items.
 */
public class SwipeMenuRecyclerView extends RecyclerView {
    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
