// Stand-in for BRVAH's listener.OnItemClickListener: only the members this app calls.
package com.chad.library.adapter.base.listener;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Row click listener added with RecyclerView.addOnItemTouchListener.
 * <p>
 * How a tap gets here: BaseQuickAdapter gives each row's itemView a click listener, so a finger
 * tap on a row and itemView.performClick() in a test both end in {@link #dispatchRowClick}. That
 * hands the RecyclerView a marked ACTION_CANCEL through onInterceptTouchEvent, which a
 * RecyclerView passes to every OnItemTouchListener it holds; each OnItemClickListener on that
 * RecyclerView sees the mark and calls SimpleOnItemClick once. Real touch events are left alone
 * (no gesture detection here), so a tap is never counted twice.
 */
public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {

    private static MotionEvent clickEvent;
    private static View clickedRow;

    /** Called by BaseQuickAdapter when a row of recyclerView is clicked. */
    public static void dispatchRowClick(RecyclerView recyclerView, View row) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
        MotionEvent outerEvent = clickEvent;
        View outerRow = clickedRow;
        clickEvent = event;
        clickedRow = row;
        try {
            recyclerView.onInterceptTouchEvent(event);
        } finally {
            clickEvent = outerEvent; // a click fired from inside a listener
            clickedRow = outerRow;
            event.recycle();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (e == clickEvent && clickedRow != null && clickedRow.getParent() == rv) {
            int position = rv.getChildAdapterPosition(clickedRow);
            if (position != RecyclerView.NO_POSITION) {
                RecyclerView.Adapter adapter = rv.getAdapter();
                SimpleOnItemClick(adapter instanceof BaseQuickAdapter ? (BaseQuickAdapter) adapter : null,
                        clickedRow, position);
            }
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public abstract void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position);
}
