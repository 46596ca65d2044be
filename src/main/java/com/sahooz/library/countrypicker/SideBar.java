/*
 * Splits the padded height into one equal cell per entry of indexes, drawing each letter centred
 * in its cell and mapping a touch's y to the same cell. currentLetter holds the last reported
 * letter, so a drag calls onLetterChange once per letter crossed. Lift or cancel clears it, so the
 * next touch reports again even on the same letter.
 */
package com.sahooz.library.countrypicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Vertical A-Z index bar. Touching or dragging over a letter reports it; lifting the finger
 * reports a reset.
 */
public class SideBar extends View {
    /**
     * Drawing and hit testing both read this list, so editing it changes both the labels and the
     * touch cells.
     */
    public final ArrayList<String> indexes = new ArrayList<>(Arrays.asList(
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"));
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangeListener onLetterChangeListener;
    private String currentLetter;

    public interface OnLetterChangeListener {
        void onLetterChange(String letter);

        void onReset();
    }

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        // 12 sp in pixels, so the letters follow the system font scale.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnLetterChangeListener(OnLetterChangeListener listener) {
        this.onLetterChangeListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indexes.isEmpty()) {
            return;
        }
        // Cell height: for example, 520 px of padded height and 26 letters give 20 px per letter.
        float cell = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / indexes.size();
        float x = getWidth() / 2f;
        for (int i = 0; i < indexes.size(); i++) {
            // drawText takes a baseline, so subtracting half of descent plus ascent (ascent is
            // negative) moves the text's vertical middle onto the cell centre.
            float y = getPaddingTop() + cell * i + cell / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(indexes.get(i), x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // An empty list would make the cell size a division by zero; the event is still
                // consumed.
                if (indexes.isEmpty()) {
                    return true;
                }
                float cell = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / indexes.size();
                // With 20 px cells and top padding 10, y = 55 gives (55 - 10) / 20 = 2, which is
                // letter C.
                int index = (int) ((event.getY() - getPaddingTop()) / cell);
                // Clamping keeps a drag above or below the bar on the first or last letter instead
                // of indexing out of range.
                index = Math.max(0, Math.min(indexes.size() - 1, index));
                String letter = indexes.get(index);
                if (!letter.equals(currentLetter)) {
                    currentLetter = letter;
                    if (onLetterChangeListener != null) {
                        onLetterChangeListener.onLetterChange(letter);
                    }
                }
                // Returning true on DOWN keeps MOVE and UP coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                currentLetter = null;
                if (onLetterChangeListener != null) {
                    onLetterChangeListener.onReset();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
