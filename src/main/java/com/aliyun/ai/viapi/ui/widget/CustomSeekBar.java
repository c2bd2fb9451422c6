/*
 * Seek bar that draws the current progress number as black text near the thumb, on top of the
 * normal drawing. Every constructor calls initPaint, so the paint exists before onDraw, and the
 * text size equals the thumb's intrinsic height.
 */
package com.aliyun.ai.viapi.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;

public class CustomSeekBar extends AppCompatSeekBar {

    private Rect textBounds = new Rect();
    private TextPaint textPaint;

    public CustomSeekBar(@NonNull Context context) {
        super(context);
        initPaint();
    }

    private void initPaint() {
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#000000"));
        textPaint.setTextSize(getThumb().getIntrinsicHeight());
    }


    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text = String.valueOf(getProgress());
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        float progress = Float.parseFloat(String.valueOf(getProgress()));
        float max = Float.parseFloat(String.valueOf(getMax()));
        // percent runs from 0 to 1. For example, progress 50 of max 100 on a 400 px bar with 20 px
        // padding on each side gives pw = 0.5 * 360 = 180.
        float percent = progress / max;
        float pw = percent * (getWidth() - getPaddingEnd() - getPaddingStart());
        // Starts the text half a thumb width left of the track position. With a 40 px thumb, l =
        // 180 + 20 - 20 = 180.
        float l = pw + getPaddingStart() - getThumb().getIntrinsicWidth() / 2.0f;
        // Above 80 % the text also moves left by half the thumb height, pulling it away from the
        // right end of the bar.
        if (percent > 0.8f) {
            l = l - getThumb().getIntrinsicHeight() / 2.0f;
        }
        // t is used as the text baseline: half the bar height minus half the measured text height.
        float t = getHeight() / 2.0f - textBounds.height() / 2.0f;
        canvas.drawText(text, l, t, textPaint);
    }


    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CustomSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }
}
