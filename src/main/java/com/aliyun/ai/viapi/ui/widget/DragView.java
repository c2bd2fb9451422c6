/*
 * ImageView inside a RelativeLayout that the user drags within its parent's bounds. The view's and
 * parent's sizes are cached after each measure pass. A touch that moves more than 10 px from the
 * down point computes a clamped position. The vertical position is kept as the top margin of
 * ALIGN_PARENT_TOP layout params. The listener gets top divided by parent height as progress.
 */
package com.aliyun.ai.viapi.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * 可拖动的ImageView
 * 目前支持横向和纵向拖动
 *
 */
@SuppressLint("AppCompatCustomView")
public class DragView extends ImageView {
    private static final String TAG = "DragView";
    private float downX;// 按下时手指的x坐标
    private float downY;
    private int viewWidth;
    private int viewHeight;
    private int parentWidth;
    private int parentHeight;
    private OnDragStatusListener dragListener;
    private boolean layoutEnabled;
    private RelativeLayout.LayoutParams layoutParams ;

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Deferred with post so getLayoutParams() is read once the view sits in its parent. The
        // cast requires a RelativeLayout parent, and resetTopMargin and onTouchEvent both depend
        // on layoutParams being set here.
        post(this::alignToTop);
    }

    private void alignToTop() {
        layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    }

    private void measureParent() {
        viewWidth = this.getMeasuredWidth();
        viewHeight = this.getMeasuredHeight();

        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parentWidth = parent.getWidth();
            parentHeight = parent.getHeight();
        }
    }

    /**
     * Moves the view back to the parent's top; alignToTop must have run first, since layoutParams
     * is unset before that.
     */
    public void resetTopMargin() {
        layoutParams.topMargin = 0;
        setLayoutParams(layoutParams);
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Posted so the parent's width and height are read after layout rather than during this
        // measure pass; until it runs, the cached sizes stay 0.
        post(this::measureParent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The result of super is ignored and true is returned for every event, so this view keeps
        // each gesture it receives.
        super.onTouchEvent(event);
        int left, right, top, bottom;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                Log.d(TAG, "ACTION_MOVE");
                float moveX = event.getX();
                float moveY = event.getY();
                float dx = moveX - downX;
                float dy = moveY - downY;
                // A 10 px threshold on either axis ignores small jitters: dx 4 with dy 12 drags,
                // while dx 4 with dy 6 does not.
                if (Math.abs(dx) > 10 || Math.abs(dy) > 10) {
                    Log.d(TAG, "Drag");
                    left = (int) (getLeft() + dx);
                    right = left + viewWidth;
                    top = (int) (getTop() + dy);
                    bottom = top + viewHeight;
                    // Clamps each axis to the parent. For example, with parentWidth 500, viewWidth
                    // 100 and a computed left of 450, right becomes 500 and left becomes 400.
                    if (left < 0) {
                        left = 0;
                        right = left + viewWidth;
                    } else if (right > parentWidth) {
                        right = parentWidth;
                        left = right - viewWidth;
                    }
                    if (top < 0) {
                        top = 0;
                        bottom = top + viewHeight;
                    } else if (bottom > parentHeight) {
                        bottom = parentHeight;
                        top = bottom - viewHeight;
                    }
                    //重置这张image在窗台中的显示位置，会通知父窗口详情看setFrame()中
                    if (layoutEnabled) {
                        // Only when layoutEnabled is true is the frame moved at once; otherwise
                        // the position changes through the margin on the next layout.
                        layout(left, top, right, bottom);
                    }
                    // Only the vertical position is stored; with ALIGN_PARENT_TOP, the top margin
                    // alone sets where the next layout pass places the view.
                    layoutParams.topMargin = top;
                    setLayoutParams(layoutParams);
                    if (dragListener != null){
                        // Progress is top / parentHeight, so top 300 in a 1200 px parent gives
                        // 0.25.
                        dragListener.onDragProgress((float) top/parentHeight);
                    }
                }
                break;

            default:
                break;
        }
        return true;
    }

    public void setOnDragStatusListener(OnDragStatusListener dragListener){
        this.dragListener = dragListener;
    }



    public interface OnDragStatusListener{
        void onDragProgress(float progress);
    }
}
