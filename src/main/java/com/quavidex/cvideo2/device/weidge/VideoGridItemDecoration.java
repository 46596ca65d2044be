/*
 * Adds 15 dp of space above each of the items at adapter positions 0, 1 and 2, which is the top
 * row when the grid has three columns; other items get no offset from this decoration.
 */
package com.quavidex.cvideo2.device.weidge;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class VideoGridItemDecoration extends RecyclerView.ItemDecoration {

    public int spacing;

    public VideoGridItemDecoration(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        spacing = (int) (15f * density + 0.5f); // 转换dp到像素
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A view whose adapter position is unknown gets NO_POSITION (-1) here and so gets no top
        // space.
        int position = parent.getChildAdapterPosition(view);
        if (position == 0 || position == 1 || position == 2) {
            outRect.top = spacing;
        }
    }
}
