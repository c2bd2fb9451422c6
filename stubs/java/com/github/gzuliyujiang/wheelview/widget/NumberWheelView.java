// Stand-in for the gzuliyujiang WheelView library (not served here): a wheel of numbers, shown
// with Android's own NumberPicker.
package com.github.gzuliyujiang.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * The library's NumberWheelView extends its own WheelView; this one is a NumberPicker.
 */
public class NumberWheelView extends NumberPicker {

    public NumberWheelView(Context context) {
        super(context);
    }

    public NumberWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows min, min + step, ... up to max. */
    public void setRange(int min, int max, int step) {
        List<Integer> data = new ArrayList<>();
        for (int i = min; i <= max; i += step) {
            data.add(i);
        }
        setData(data);
    }

    public void setData(List<?> data) {
        String[] values = new String[data.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.valueOf(data.get(i));
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(values.length - 1, 0));
        setDisplayedValues(values.length == 0 ? null : values);
    }
}
