/*
 * Draws the index letters vertically centred and maps a touch's y to a letter index using the same
 * geometry as the drawing. When the touched letter changes, it highlights it, reports it to the
 * listener and shows it in the preview TextView. onDraw and dispatchTouchEvent both compute
 * itemHeight and top, so any change to one must be mirrored in the other for touches to match what
 * is drawn.
 */
package com.selvatro.onetooneteacher.view.AtoZ;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表右侧的字母索引条：竖排画出字母，按住滑动时把当前字母告诉监听者，并在 setTextView 给的
 * TextView 上放大显示；松手后隐藏。字母由 setIndexText 给出（列表里实际有的 A-Z），之前不显示也不响应。
 */
public class SideBar extends View {

    private List<String> letters = new ArrayList<>();
    private OnTouchingLetterChangedListener listener;
    private TextView mTextDialog;
    /** 当前按住的字母下标，-1 表示没有按住 */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 12sp is converted to px once, at construction.
     */
    private final float textSize;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics());
    }

    public void setTextView(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }

    public void setIndexText(ArrayList<String> indexText) {
        // The list is copied, so later changes to the caller's list don't affect the bar. choose
        // is reset so no stale highlight remains.
        letters = new ArrayList<>(indexText);
        choose = -1;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        int width = getWidth();
        // 字母集中在中间，每个最多占 textSize 的两倍高
        float itemHeight = Math.min((float) getHeight() / letters.size(), textSize * 2);
        float top = (getHeight() - itemHeight * letters.size()) / 2;
        paint.setTextSize(textSize);
        for (int i = 0; i < letters.size(); i++) {
            boolean chosen = i == choose;
            paint.setColor(chosen ? Color.parseColor("#FF4040") : Color.parseColor("#666666"));
            paint.setTypeface(chosen ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            String letter = letters.get(i);
            float x = (width - paint.measureText(letter)) / 2;
            // Places the baseline roughly mid-item: item top plus (itemHeight + textSize)/2.
            float y = top + itemHeight * i + (itemHeight + textSize) / 2;
            canvas.drawText(letter, x, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) {
            return super.dispatchTouchEvent(event);
        }
        float itemHeight = Math.min((float) getHeight() / letters.size(), textSize * 2);
        float top = (getHeight() - itemHeight * letters.size()) / 2;
        // The cast truncates toward zero, so y slightly above top still gives 0. Other
        // out-of-range indices are ignored below.
        int index = (int) ((event.getY() - top) / itemHeight);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release or cancel clears the highlight and hides the preview; the listener is
                // not called.
                choose = -1;
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.GONE);
                }
                invalidate();
                break;
            default:
                // Only a change of letter notifies, so dragging within one letter fires once.
                if (index != choose && index >= 0 && index < letters.size()) {
                    choose = index;
                    String letter = letters.get(index);
                    if (listener != null) {
                        listener.onTouchingLetterChanged(letter);
                    }
                    if (mTextDialog != null) {
                        mTextDialog.setText(letter);
                        mTextDialog.setVisibility(View.VISIBLE);
                    }
                    invalidate();
                }
                break;
        }
        // The event is consumed whenever letters exist, so the view keeps receiving the rest of
        // the gesture.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
