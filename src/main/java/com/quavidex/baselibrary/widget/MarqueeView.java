/*
 * A ViewFlipper that reads its timing, text and direction settings from the MarqueeViewStyle
 * attributes at construction and falls back to built-in defaults for any that are not set. The
 * constructor hands only the interval to setFlipInterval. The other values are kept in public
 * fields or locals. getPosition reads the displayed child's tag, so callers must add children
 * tagged with Integer positions.
 */
package com.quavidex.baselibrary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

import androidx.core.content.res.ResourcesCompat;

import com.quavidex.baselibrary.R;

import java.util.ArrayList;
import java.util.List;

public class MarqueeView extends ViewFlipper {
    public int interval;
    public int animDuration;
    public int textSize;
    public int textColor;

    public boolean hasDirection;
    public int direction;

    public List<? extends CharSequence> notices = new ArrayList<>();

    public MarqueeView(Context context) {
        this(context, null);
    }

    public List<? extends CharSequence> getNotices() {
        return notices;
    }

    /**
     * The cast unboxes the current child's tag, so a child without an Integer tag makes this
     * throw.
     */
    public int getPosition() {
        return (Integer) getCurrentView().getTag();
    }

    public void setNotices(List<? extends CharSequence> notices) {
        this.notices = notices;
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Defaults are 3000 ms between flips, a 1000 ms animation, text size 14 and white. Each
        // one is replaced only when its attribute is present.
        interval = 3000;
        animDuration = 1000;
        textSize = 14;
        textColor = Color.WHITE;

        hasDirection = false;
        direction = 0;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MarqueeViewStyle, 0, 0);

        interval = typedArray.getInteger(R.styleable.MarqueeViewStyle_mvInterval, interval);
        boolean hasAnimDuration = typedArray.hasValue(R.styleable.MarqueeViewStyle_mvAnimDuration);
        animDuration = typedArray.getInteger(R.styleable.MarqueeViewStyle_mvAnimDuration, animDuration);

        boolean hasSingleLine = typedArray.getBoolean(R.styleable.MarqueeViewStyle_mvSingleLine, false);

        if (typedArray.hasValue(R.styleable.MarqueeViewStyle_mvTextSize)) {
            // getDimension yields pixels. Dividing by scaledDensity and adding 0.5 before the int
            // cast rounds back to scaled units, e.g. 42 px at scaledDensity 3 gives 14.
            textSize = (int) typedArray.getDimension(R.styleable.MarqueeViewStyle_mvTextSize, textSize);
            textSize = (int) (textSize / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
        }
        textColor = typedArray.getColor(R.styleable.MarqueeViewStyle_mvTextColor,textColor);
        int fontRes = typedArray.getResourceId(R.styleable.MarqueeViewStyle_mvFont, 0);
        Typeface font = null;
        if (fontRes != 0) {
            font = ResourcesCompat.getFont(context, fontRes);
        }
        int gravity = typedArray.getInt(R.styleable.MarqueeViewStyle_mvGravity, 0);

        // hasDirection records whether the attribute was given at all, so an explicit direction of
        // 0 can be told apart from the default 0.
        hasDirection = typedArray.hasValue(R.styleable.MarqueeViewStyle_mvDirection);
        direction = typedArray.getInt(R.styleable.MarqueeViewStyle_mvDirection, direction);

        typedArray.recycle();

        setFlipInterval(interval);

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    }

    public interface OnItemClickListener{

    }

    public void setTypeface(Typeface typeface) {

    }
}
