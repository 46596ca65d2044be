// Stand-in for NumberPickerView (cn.carbswang.android:NumberPickerView), which no registry here
// serves. Built on the platform NumberPicker; the app only reads getValue(). The range comes from
// the layout's npv_MinValue / npv_MaxValue attributes when present.
package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * Scrolling number picker.
 */
public class NumberPickerView extends NumberPicker {
    public NumberPickerView(Context context) {
        super(context);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readRange(attrs);
    }

    public NumberPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readRange(attrs);
    }

    private void readRange(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("npv_MaxValue".equals(name)) {
                setMaxValue(attrs.getAttributeIntValue(i, getMaxValue()));
            } else if ("npv_MinValue".equals(name)) {
                setMinValue(attrs.getAttributeIntValue(i, getMinValue()));
            }
        }
    }
}
