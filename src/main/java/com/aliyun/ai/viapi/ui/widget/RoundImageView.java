/*
 * ImageView that draws its drawable clipped to a circle or a rounded rectangle, using a
 * BitmapShader on one paint. Style attributes set the corner radius, default 8 dp, and the type.
 * onMeasure squares circle views and stores the radius, while onSizeChanged or setType builds the
 * rectangle for round mode. onDraw rebuilds the shader from the current drawable on every draw.
 * Type and corner radius are saved and restored with the instance state.
 */
package com.aliyun.ai.viapi.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

import com.aliyun.ai.viapi.R;

public class RoundImageView extends AppCompatImageView {
    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_ROUND = 1;
    /**
     * In dp; converted to px in the constructor when the attribute is absent.
     */
    private static final int DEFAULT_BORDER_RADIUS = 8;
    private static final String KEY_STATE_INSTANCE = "state_instance";
    private static final String KEY_STATE_TYPE = "state_type";
    private static final String KEY_STATE_BORDER_RADIUS = "state_border_radius";
    private Matrix matrix;
    private BitmapShader bitmapShader;
    private RectF rectF;
    /**
     * Side of the square measured in circle mode; the circle shader scale maps the bitmap onto it.
     */
    private int imageSize;
    private Paint paint;
    private int borderRadius;
    // 图片类型：圆形/圆角，默认圆形
    private int type;
    /**
     * Half the square side, set in onMeasure in circle mode; it serves as both the circle's center
     * coordinate and its radius.
     */
    private int circleRadius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        matrix = new Matrix();
        paint = new Paint();
        paint.setAntiAlias(true);
        TypedArray ta = context.obtainStyledAttributes(attrs
                , R.styleable.RoundImageView);
        borderRadius = ta.getDimensionPixelSize(
                R.styleable.RoundImageView_borderRadius,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_BORDER_RADIUS
                        , getResources().getDisplayMetrics()));
        type = ta.getInt(R.styleable.RoundImageView_type, TYPE_CIRCLE);
        ta.recycle();
    }

    /**
     * Bitmap drawables are used directly; any other drawable is rendered once into a new ARGB_8888
     * bitmap at its intrinsic size.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    private void updateShader() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        Bitmap bitmap = drawableToBitmap(drawable);
        // CLAMP repeats edge pixels wherever the scaled bitmap does not cover the shape.
        bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        float scale = 1.0f;
        if (type == TYPE_CIRCLE) {
            int bSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
            // Maps the bitmap's shorter side onto the square. A 200x300 bitmap in a 100 px view
            // gives 100 / 200 = 0.5, so the width fills the circle and the extra height is cut
            // off.
            scale = imageSize * 1.0f / bSize;
        } else if (type == TYPE_ROUND) {
            if (bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()) {
                float scaleX = getWidth() * 1f / bitmap.getWidth();
                float scaleY = getHeight() * 1f / bitmap.getHeight();
                // Takes the larger ratio so both sides are covered, anchored at the top left. A
                // 100x50 bitmap in a 200x200 view gives scaleX 2 and scaleY 4, so the scale is 4
                // and the image becomes 400x200.
                scale = Math.max(scaleX, scaleY);
            }
        }
        matrix.setScale(scale, scale);
        bitmapShader.setLocalMatrix(matrix);
        paint.setShader(bitmapShader);
    }

    public int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            return;
        }
        // Rebuilding the shader on each draw means a drawable change needs only a redraw to show.
        updateShader();
        if (type == TYPE_ROUND) {
            // rectF is set in onSizeChanged while the type is round, and by setType on a switch to
            // round.
            canvas.drawRoundRect(rectF, borderRadius, borderRadius, paint);
        } else {
            // The same value serves as x, y and radius because onMeasure made the view square in
            // this mode.
            canvas.drawCircle(circleRadius, circleRadius, circleRadius, paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (type == TYPE_CIRCLE) {
            int width = Math.min(getMeasuredWidth(), getMeasuredHeight());
            imageSize = width;
            circleRadius = width / 2;
            // Forces a square from the smaller side: 300x200 measures as 200x200 with radius 100.
            // Round mode keeps the normal measurement.
            setMeasuredDimension(width, width);
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // Only the Bundle written by onSaveInstanceState carries the parent state under
            // KEY_STATE_INSTANCE; any other state goes straight to super.
            super.onRestoreInstanceState(bundle.getParcelable(KEY_STATE_INSTANCE));
            type = bundle.getInt(KEY_STATE_TYPE);
            borderRadius = bundle.getInt(KEY_STATE_BORDER_RADIUS);
        }else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_STATE_INSTANCE, super.onSaveInstanceState());
        bundle.putInt(KEY_STATE_TYPE, type);
        bundle.putInt(KEY_STATE_BORDER_RADIUS, borderRadius);
        return bundle;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (type == TYPE_ROUND) {
            rectF = new RectF(0, 0, w, h);
        }
    }

    public void setBorderRadius(int borderRadius){
        // Takes dp, unlike the px value read from the attribute; 8 dp at density 2 becomes 16 px.
        // A redraw is requested only when the px value changes.
        int pxRadius = dpToPx(borderRadius);
        if (this.borderRadius != pxRadius){
            this.borderRadius = pxRadius;
            invalidate();
        }
    }

    public void setType(int type){
        if (this.type != type){
            this.type = type;
            // Values other than the two type constants fall back to TYPE_CIRCLE.
            if (this.type != TYPE_ROUND && this.type != TYPE_CIRCLE){
                this.type = TYPE_CIRCLE;
            }
            if (this.type == TYPE_ROUND) {
                // rectF is built from the current size because onSizeChanged runs only on a later
                // size change. requestLayout then re-measures, so circle mode squares the view
                // again and round mode can drop the square.
                rectF = new RectF(0, 0, getWidth(), getHeight());
            }
            requestLayout();
        }
    }
}
