/*
 * A vertical ScrollView that shows offset*2+1 fixed-height rows and treats the middle row as the
 * choice. setItems pads the list with offset blank rows at each end, so the first real item is at
 * index offset. Scroll position and selectedIndex are related by scrollY = (selectedIndex -
 * offset) * itemHeight. onLayout applies that relation to place a pending selection, and
 * scrollerTask applies it in reverse to read the selection after a scroll. Every scroll change
 * re-colours the rows so the middle one stands out.
 */
package com.selvatro.onetooneteacher.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件: shows offset*2+1 rows, the middle one is the choice. After a scroll it snaps to a
 * row and reports it. Indexes count the offset blank rows at the top, so the first item is
 * index offset.
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private static final int ITEM_HEIGHT_DP = 40;

    private LinearLayout views;
    /** The items with offset blank rows before and after. */
    private final List<String> items = new ArrayList<>();
    private int offset = 1;
    /** Index in items, offset included. */
    private int selectedIndex = 1;
    /**
     * The row height in px, from 40 dp. All scroll-to-index conversions divide or multiply by it.
     */
    private int itemHeight;
    /** Set by setSeletion; the scroll is applied once the rows are laid out. */
    private boolean pendingScroll;
    private OnWheelViewListener onWheelViewListener;

    /**
     * The scroll position at the last check. When it repeats between two checks, the scroll has
     * stopped.
     */
    private int lastY;
    // Checks every 50 ms whether the scroll has stopped, then snaps to the nearest row.
    private final Runnable scrollerTask = new Runnable() {
        @Override
        public void run() {
            int y = getScrollY();
            if (y != lastY) {
                lastY = y;
                postDelayed(this, 50);
                return;
            }
            // Rounds to the nearest row. With itemHeight 120, y = 250 gives remainder 10 and row
            // 2, while y = 310 gives remainder 70 > 60 and row 3.
            int remainder = y % itemHeight;
            int divided = y / itemHeight;
            if (remainder > itemHeight / 2) {
                divided++;
            }
            smoothScrollTo(0, divided * itemHeight);
            // Scroll row r puts padded index r + offset in the middle.
            selectedIndex = divided + offset;
            refreshItemView(divided * itemHeight);
            if (onWheelViewListener != null) {
                onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
            }
        }
    };

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setVerticalScrollBarEnabled(false);
        // Converts 40 dp to whole pixels. Rows, measured height and snapping all use this one
        // value.
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ITEM_HEIGHT_DP,
                context.getResources().getDisplayMetrics());
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
    }

    /** 上下各多显示的条数; set it before setItems. */
    public void setOffset(int offset) {
        // Padding is added in setItems using the offset at that time, so changing it later leaves
        // the rows unchanged.
        this.offset = offset;
    }

    /** position counts from the first item (no offset). */
    public void setSeletion(int position) {
        // The selection is only stored here; onLayout scrolls to it after the next layout.
        selectedIndex = position + offset;
        pendingScroll = true;
        requestLayout();
    }

    public void setItems(List<String> list) {
        items.clear();
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        items.addAll(list);
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        views.removeAllViews();
        for (String item : items) {
            TextView tv = new TextView(getContext());
            tv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv.setSingleLine(true);
            tv.setText(item);
            views.addView(tv);
        }
        // Rebuilding the rows resets the position, so the stored selection is scrolled to again
        // after layout.
        pendingScroll = true;
        requestLayout();
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Exactly offset*2+1 rows tall.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The scroll waits until after layout so that the rows exist with their height. Before
        // that, ScrollView would have no content to scroll over.
        if (pendingScroll && !items.isEmpty()) {
            pendingScroll = false;
            scrollTo(0, (selectedIndex - offset) * itemHeight);
            refreshItemView(getScrollY());
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        refreshItemView(t);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            lastY = getScrollY();
            // The polling starts only when the finger lifts, so a fling keeps being polled until
            // it stops before the snap.
            postDelayed(scrollerTask, 50);
        }
        return super.onTouchEvent(ev);
    }

    // 中间一行高亮
    private void refreshItemView(int y) {
        // The scroll is rounded to the nearest row, and offset is added to find the row in the
        // middle of the window. With offset 1 and y = 130 at 120 px rows, that is (130 + 60) / 120
        // + 1 = 2.
        int middle = (y + itemHeight / 2) / itemHeight + offset;
        for (int i = 0; i < views.getChildCount(); i++) {
            TextView tv = (TextView) views.getChildAt(i);
            tv.setTextColor(i == middle ? Color.parseColor("#333333") : Color.parseColor("#BBBBBB"));
        }
    }
}
