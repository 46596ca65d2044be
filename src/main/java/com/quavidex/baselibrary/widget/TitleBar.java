package com.quavidex.baselibrary.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.quavidex.baselibrary.R;

/**
 * Horizontal title bar: a left view (back arrow and/or text, id R.id.home, so a screen's onClick
 * can tell it apart), the centred title and, on the right, the text actions added with addAction.
 * Each action view carries its action as tag, so callers find it with findViewWithTag(action).
 */
public class TitleBar extends LinearLayout {

    public TextView leftText;
    public TextView titleText;
    public LinearLayout rightLayout;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = dpToPx(12);

        leftText = new TextView(context);
        leftText.setId(R.id.home);
        leftText.setGravity(Gravity.CENTER_VERTICAL);
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        leftText.setTextColor(Color.BLACK);
        leftText.setPadding(padding, 0, padding, 0);
        leftText.setVisibility(GONE);
        addView(leftText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        titleText = new TextView(context);
        titleText.setGravity(Gravity.CENTER);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleText.setTextColor(Color.BLACK);
        titleText.setSingleLine(true);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        addView(titleText, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));

        rightLayout = new LinearLayout(context);
        rightLayout.setOrientation(HORIZONTAL);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(rightLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public final int dpToPx(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public TextView getLeftText() {
        return leftText;
    }

    /**
     * Shows or hides the back arrow in the left view.
     */
    public void setDisplayShowHomeEnabled(boolean show) {
        Drawable arrow = show
                ? AppCompatResources.getDrawable(getContext(), androidx.appcompat.R.drawable.abc_ic_ab_back_material)
                : null;
        if (arrow != null) {
            arrow.setTint(leftText.getCurrentTextColor());
        }
        leftText.setCompoundDrawablesWithIntrinsicBounds(arrow, null, null, null);
        leftText.setVisibility(show || !TextUtils.isEmpty(leftText.getText()) ? VISIBLE : GONE);
    }

    public void setLeftText(int resId) {
        leftText.setText(resId);
        leftText.setVisibility(VISIBLE);
    }

    public void setTitle(int resId) {
        titleText.setText(resId);
    }

    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    /**
     * Adds a text action at the right end. The returned view has the action as tag and as click
     * listener.
     */
    public View addAction(TextAction action) {
        TextView view = new TextView(getContext());
        view.setText(action.text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setTextColor(Color.BLACK);
        int padding = dpToPx(12);
        view.setPadding(padding, 0, padding, 0);
        view.setTag(action);
        view.setOnClickListener(action);
        rightLayout.addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    /**
     * A title bar action shown as text; onClick runs when it is tapped.
     */
    public abstract static class TextAction implements View.OnClickListener {
        public final String text;

        public TextAction(String text) {
            this.text = text;
        }

        @Override
        public abstract void onClick(View view);
    }

    /**
     * The same text action under the name some screens use.
     */
    public abstract static class TitleClickListener extends TextAction {
        public TitleClickListener(String text) {
            super(text);
        }
    }
}
