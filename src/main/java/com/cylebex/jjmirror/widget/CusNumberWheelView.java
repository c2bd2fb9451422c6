/*
 * Fills the wheel with evenly stepped numbers, each followed by a suffix the caller chooses.
 */
package com.cylebex.jjmirror.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.github.gzuliyujiang.wheelview.widget.NumberWheelView;

import java.util.ArrayList;
import java.util.List;

public class CusNumberWheelView extends NumberWheelView {

    public CusNumberWheelView(Context context) {
        super(context);
    }

    public CusNumberWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CusNumberWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 区间和步长设置，影响获取到的所选中元素
     */
    @Override
    public void setRange(int min, int max, int step) {
        super.setRange(min, max, step);
    }

    /**
     * @description 添加start，end之间步长为step的有效数据，自定义后缀
     **/
    public void setRangeWithSuffix(int start, int end, int step, String suffix) {
        // Start and end may come in either order; with a positive step the list runs ascending,
        // e.g. start 10, end 0, step 5, suffix "kg" gives "0kg", "5kg", "10kg".
        int min = Math.min(start, end);
        int max = Math.max(start, end);
        // A step of zero throws ArithmeticException here; the result is only the list's starting
        // capacity.
        int capacity = (max - min) / step;
        List<String> numberData = new ArrayList<>(capacity);
        // The last item is the largest min plus a multiple of step not above max, so max is left
        // out when the span is not a multiple of step.
        for (int i = min; i <= max; i += step) {
            numberData.add(i + suffix);
        }
        super.setData(numberData);
    }
}
