/*
 * Centers an icon and its text together inside a wider view by turning the free width into side
 * padding on each layout pass. setCompoundDrawablesWithIntrinsicBounds records the combined icon
 * width and which sides carry icons, then requests layout. onLayout measures the current text with
 * the view's paint and pads the icon side or sides. setIconPadding also requests layout, since the
 * gap feeds into the total width.
 */
package com.cylebex.jjmirror.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 在水平居中的情况下，通过内边距让图标与文本紧凑地居中显示
 */
public class CompactDrawableTextView extends AppCompatTextView {
    // No initializer: it would run after the parent constructor has set the width from the
    // layout's drawables.
    private int iconWidth;
    private int iconPadding = 0;
    public Rect textBounds = new Rect();
    /**
     * Set only by setCompoundDrawablesWithIntrinsicBounds, and onLayout switches on it.
     */
    private IconPosition iconPosition;

    public CompactDrawableTextView(Context context) {
        this(context, null);
    }

    public CompactDrawableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompactDrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public void init(AttributeSet attrs) {
        if (textBounds == null) {
            textBounds = new Rect();
        }
        // Default gap of 20 pixels between icon and text.
        setIconPadding(20);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Paint paint = getPaint();
        String text = getText().toString();
        paint.getTextBounds(text, 0, text.length(), textBounds);

        int textWidth = textBounds.width();
        // The gap counts once per icon side, so icons on both sides add it twice.
        int dPadding = iconPadding * (iconPosition == IconPosition.LEFT_AND_RIGHT ? 2 : 1);
        int totalWidth = iconWidth + dPadding + textWidth;

        // Half the free width: with a 300px view, 100px of text, one 40px icon and a gap of 20,
        // the total is 160 and paddingLR is 150 - 80 = 70.
        int paddingLR = (int) (getWidth() / 2.0 - totalWidth / 2.0);

        setCompoundDrawablePadding(iconPadding - paddingLR);

        // Only the side or sides holding an icon get paddingLR; the other horizontal padding is
        // set to 0, and top and bottom padding are kept.
        switch (iconPosition) {
            case NONE:
                setPadding(0, getPaddingTop(), 0, getPaddingBottom());
                break;
            case LEFT_AND_RIGHT:
                setPadding(paddingLR, getPaddingTop(), paddingLR, getPaddingBottom());
                break;
            case LEFT:
                setPadding(paddingLR, getPaddingTop(), 0, getPaddingBottom());
                break;
            case RIGHT:
                setPadding(0, getPaddingTop(), paddingLR, getPaddingBottom());
                break;
        }
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(@Nullable Drawable left, @Nullable Drawable top, @Nullable Drawable right, @Nullable Drawable bottom) {
        if (left != null && right != null) {
            // Both widths are summed because onLayout treats the icons as one block when
            // centering.
            iconWidth = left.getIntrinsicWidth() + right.getIntrinsicWidth();
            iconPosition = IconPosition.LEFT_AND_RIGHT;
        } else if (left != null) {
            iconWidth = left.getIntrinsicWidth();
            iconPosition = IconPosition.LEFT;
        } else if (right != null) {
            iconWidth = right.getIntrinsicWidth();
            iconPosition = IconPosition.RIGHT;
        } else {
            iconPosition = IconPosition.NONE;
        }
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        requestLayout();
    }

    public void setIconPadding(int iconPadding) {
        this.iconPadding = iconPadding;
        requestLayout();
    }

    public enum IconPosition {
        NONE,
        LEFT_AND_RIGHT,
        LEFT,
        RIGHT
    }
}
