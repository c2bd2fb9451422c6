/*
 * Inflates a label/value row with an optional icon, divider and right arrow, and configures it
 * once from XML attributes in the three-argument constructor, which the other constructors
 * delegate to. The setters then change the inflated child views directly; only setValue also
 * updates a public field, so leftLabel and the other public fields keep their construction-time
 * values.
 */
package com.cylebex.jjmirror.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cylebex.jjmirror.R;

import unnamed.DimenUtils;

/**
 * 基本参数view
 */
public class BaseParamView extends LinearLayout {

    public String leftLabel;
    public String value;
    public int leftColor;
    public int valueColor;
    public int iconResId;
    public boolean dividerVisible;
    public boolean arrowEnabled;

    private TextView leftView;
    private TextView valueView;
    private View divider;
    private ImageView iconView;
    /**
     * Tracks only the last hideArrow or showArrow call; it starts true and is not read from the
     * layout.
     */
    private boolean arrowVisible = true;

    public BaseParamView(Context context) {
        this(context, null);
    }

    /**
     * 箭头是否显示
     *
     * @return 是否显示
     */
    public boolean isArrowVisible() {
        return arrowVisible;
    }

    /**
     * 隐藏箭头
     */
    public void hideArrow() {
        arrowVisible = false;
        // Clears every compound drawable on the value text, not just the right one.
        valueView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    public void setIconPadding(Context context, int paddingDp) {
        // The dp amount is converted to pixels for the given context and applied equally on all
        // four sides.
        int padding = DimenUtils.dp2px(context, paddingDp);
        iconView.setPadding(padding, padding, padding, padding);
    }

    /**
     * 显示箭头
     */
    public void showArrow() {
        arrowVisible = true;
        // Replaces all four compound drawables, so any other drawable on the value text is
        // dropped.
        valueView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_right_arrow, 0);
    }

    public String getValue() {
        return value;
    }

    public void setColor(int color) {
        valueView.setTextColor(color);
    }

    /**
     * This and setDrawRightImg each set all four drawables of the label, so calling one removes
     * the image set by the other.
     */
    public void setDrawLeftImg(int resid) {
        leftView.setCompoundDrawablesWithIntrinsicBounds(resid, 0, 0, 0);
    }

    public void setDrawRightImg(int resid) {
        leftView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resid, 0);
    }

    public void setHint(String hint) {
        valueView.setHint(hint);
    }

    public void setLeftKeyStr(String left) {
        leftView.setText(left);
    }

    public void setValue(String value) {
        this.value = value;
        valueView.setText(value);
    }

    public void setValueTextSize(int size) {
        // Size is taken in scaled pixels, so it follows the user's font scale.
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public BaseParamView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseParamView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.base_param_view, this);
        leftView = findViewById(R.id.left_view);
        valueView = findViewById(R.id.value_view);
        divider = findViewById(R.id.divider);
        iconView = findViewById(R.id.icon);

        // Without attributes the public fields keep their Java defaults and the inflated layout is
        // shown unchanged.
        if (attrs != null) {
            // Values are read by fixed index into the BaseParamView styleable array, so these
            // indices must match that array's order.
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BaseParamView);
            leftLabel = array.getString(2);
            value = array.getString(3);
            leftColor = array.getColor(1, -1);
            valueColor = array.getColor(8, -1);
            iconResId = array.getResourceId(0, -1);
            dividerVisible = array.getBoolean(5, false);
            arrowEnabled = array.getBoolean(4, true);
            leftView.setText(leftLabel);
            valueView.setText(value);
            divider.setVisibility(dividerVisible ? VISIBLE : GONE);
            // The -1 default means no icon was given; in that case the icon view keeps the
            // visibility the layout gives it.
            if (iconResId > 0) {
                iconView.setVisibility(VISIBLE);
                iconView.setImageResource(iconResId);
            }
            if (!arrowEnabled) {
                hideArrow();
            }

            // -1 marks an unset color; opaque white also equals -1, so a white color attribute
            // leaves the layout's color in place.
            if (leftColor != -1) {
                leftView.setTextColor(leftColor);
            }
            if (valueColor != -1) {
                valueView.setTextColor(valueColor);
            }

            array.recycle();
        }
    }
}
