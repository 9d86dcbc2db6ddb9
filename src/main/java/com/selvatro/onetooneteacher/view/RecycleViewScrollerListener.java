/*
 * Calls onBottom when scrolling comes to rest on a non-empty list that can't scroll further down;
 * subclasses override onBottom to load more.
 */
package com.selvatro.onetooneteacher.view;

import android.support.v7.widget.RecyclerView;

/**
 * 列表滑动到底部时调用 onBottom（用于加载更多）
 */
public class RecycleViewScrollerListener extends RecyclerView.OnScrollListener implements OnBottomListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // canScrollVertically(1) is false at the bottom. Checking only on IDLE fires once per stop
        // rather than every frame; a list shorter than the screen fires after any scroll gesture
        // ends.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter != null && adapter.getItemCount() > 0
                && !recyclerView.canScrollVertically(1)) {
            onBottom();
        }
    }

    /**
     * 到达底部，子类重写
     */
    @Override
    public void onBottom() {
    }
}
