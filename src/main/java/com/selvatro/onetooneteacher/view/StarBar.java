/*
 * Draws five stars in code and lets a touch set a score from 0 to 5 in fractions of a star, or in
 * whole stars when integer mode is on. setStarMark, setIntegerMark and the touch handler all pass
 * the score through adjust, so starMark always stays inside 0..5. Layout and touch share one
 * geometry from starSize and spacing, so the star a finger lands on is the star that onDraw
 * painted there. Only touch changes call the listener; setters change the score quietly.
 */
package com.selvatro.onetooneteacher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 五星评分条，星星在代码中绘制；触摸可改变分数
 */
public class StarBar extends View {

    private static final int STAR_COUNT = 5;

    private float starMark = 0;
    /**
     * When true, adjust rounds every score up to a whole star.
     */
    private boolean integerMark = false;
    private OnStarChangeListener onStarChangeListener;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    /**
     * The star size used for measuring, 20 dp. Drawing uses starSize() instead, which follows the
     * real bounds.
     */
    private final float defaultSize;
    /**
     * The gap between stars, 4 dp. It is counted in measuring, drawing and touch mapping.
     */
    private final float spacing;

    public interface OnStarChangeListener {
        void onStarChange(float mark);
    }

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        defaultSize = 20 * density;
        spacing = 4 * density;
        fillPaint.setColor(0xFFFFB400);
        emptyPaint.setColor(0xFFDDDDDD);
    }

    /**
     * 设置分数（0-5），不触发监听
     */
    public void setStarMark(float mark) {
        // The value is clamped and, in integer mode, rounded up. For example, 7 becomes 5 and -1
        // becomes 0.
        starMark = adjust(mark);
        invalidate();
    }

    /**
     * true 时分数只取整数（向上取整）
     */
    public void setIntegerMark(boolean integerMark) {
        this.integerMark = integerMark;
        // The current score is re-rounded at once, so turning the mode on turns 2.3 into 3.
        starMark = adjust(starMark);
        invalidate();
    }

    public void setOnStarChangeListener(OnStarChangeListener listener) {
        this.onStarChangeListener = listener;
    }

    /**
     * Rounds up first and then clamps, so in integer mode 2.3 becomes 3. A negative value stays
     * negative after ceil and is clamped to 0.
     */
    private float adjust(float mark) {
        if (integerMark) {
            mark = (float) Math.ceil(mark);
        }
        return Math.max(0, Math.min(STAR_COUNT, mark));
    }

    private float starSize() {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Stars are square, so the size is the smaller of the content height and the width per
        // star after the four gaps. With 120 px of width, 4 px spacing and 30 px of height: (120 -
        // 16) / 5 = 20.8, which is below 30, so stars are 20.8 px.
        return Math.max(0, Math.min(h, (w - spacing * (STAR_COUNT - 1)) / STAR_COUNT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted size is five 20 dp stars plus four gaps, plus padding. resolveSize then lets
        // the parent's spec limit it.
        int w = (int) (defaultSize * STAR_COUNT + spacing * (STAR_COUNT - 1)) + getPaddingLeft() + getPaddingRight();
        int h = (int) defaultSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = starSize();
        if (size <= 0) {
            return;
        }
        // Centres the row of stars vertically when the view is taller than one star.
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (size + spacing);
            buildStar(left, top, size);
            canvas.drawPath(starPath, emptyPaint);
            // This star's share of the score, from 0 to 1. With starMark 3.5, stars 0 to 2 get 1,
            // star 3 gets 0.5 and star 4 gets 0.
            float fill = Math.max(0, Math.min(1, starMark - i));
            if (fill > 0) {
                // 部分填充：只画左边 fill 比例
                canvas.save();
                // The clip limits the filled star to its left fill fraction, painted over the
                // empty star drawn just before.
                canvas.clipRect(left, top, left + size * fill, top + size);
                canvas.drawPath(starPath, fillPaint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float left, float top, float size) {
        starPath.reset();
        float cx = left + size / 2f;
        // The centre sits 5% of the size below the middle of the square.
        float cy = top + size / 2f + size * 0.05f;
        float outer = size / 2f;
        float inner = outer * 0.4f;
        for (int k = 0; k < 10; k++) {
            // Ten points at 36° steps, starting straight up at -90°. Even k are tips at the outer
            // radius; odd k are notches at 0.4 of it.
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = k % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (k == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float size = starSize();
        if (size <= 0) {
            return false;
        }
        switch (event.getAction()) {
            // Keeps a scrolling parent from taking the gesture. This case has no break on purpose,
            // so a down also sets the score.
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float x = event.getX() - getPaddingLeft();
                // Which star the finger is over. Truncation toward zero puts small negative x,
                // left of the padding, on star 0.
                int index = (int) (x / (size + spacing));
                float inStar = x - index * (size + spacing);
                // The position inside the star is clamped, so a touch in the gap after a star
                // counts as a full star. With size 20 and spacing 4, x = 30 gives index 1 and
                // inStar 6, so the mark is 1.3.
                float mark = index + Math.min(1, Math.max(0, inStar / size));
                mark = adjust(mark);
                // Moves that land on the same adjusted score do not redraw and do not call the
                // listener.
                if (mark != starMark) {
                    starMark = mark;
                    invalidate();
                    if (onStarChangeListener != null) {
                        onStarChangeListener.onStarChange(starMark);
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Calls performClick so the tap is reported as a click, for example to
                    // accessibility services.
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
