/*
 * Draws the image as a circle of diameter min(w, h) inside the padding, centre-cropped through a
 * BitmapShader with a scale-and-translate matrix. Drawables that aren't BitmapDrawables are
 * rasterised once and cached per drawable instance. super.onDraw is not called, so this replaces
 * ImageView's normal drawing and scaleType.
 */
package com.selvatro.onetooneteacher.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 圆形图片：把图片居中裁剪后画成圆
 */
public class CircleImageView extends AppCompatImageView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mMatrix = new Matrix();
    private Drawable mCachedDrawable;
    private Bitmap mCachedBitmap;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable == null || w <= 0 || h <= 0) {
            return;
        }
        Bitmap bitmap = toBitmap(drawable, w, h);
        if (bitmap == null) {
            return;
        }
        // 居中裁剪
        float scale = Math.max((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        mMatrix.setScale(scale, scale);
        mMatrix.postTranslate(getPaddingLeft() + (w - bitmap.getWidth() * scale) / 2f,
                getPaddingTop() + (h - bitmap.getHeight() * scale) / 2f);
        // CLAMP repeats edge pixels, but with cover scaling the circle lies within the bitmap.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(mMatrix);
        mPaint.setShader(shader);
        // The radius is half the shorter side, so a non-square view shows a circle centred in its
        // content box.
        canvas.drawCircle(getPaddingLeft() + w / 2f, getPaddingTop() + h / 2f, Math.min(w, h) / 2f, mPaint);
    }

    private Bitmap toBitmap(Drawable drawable, int w, int h) {
        if (drawable instanceof BitmapDrawable) {
            // A BitmapDrawable's own bitmap is used directly, without caching.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // The cache is keyed by drawable identity, so it is reused only while the same drawable
        // instance is set.
        if (drawable == mCachedDrawable && mCachedBitmap != null) {
            return mCachedBitmap;
        }
        // When intrinsic size is not positive, the content box size is used instead.
        int bw = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : w;
        int bh = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : h;
        Bitmap bitmap = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        // This changes the drawable's bounds to the bitmap size before drawing into it.
        drawable.setBounds(0, 0, bw, bh);
        drawable.draw(c);
        mCachedDrawable = drawable;
        mCachedBitmap = bitmap;
        return bitmap;
    }
}
