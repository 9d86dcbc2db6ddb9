/*
 * A RecyclerView that measures itself tall enough for all its rows and has nested scrolling turned
 * off, so an enclosing scrolling container does the scrolling.
 */
package com.selvatro.onetooneteacher.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 展开全部行的 RecyclerView，用于嵌套在列表或滚动布局中
 */
public class MyRecycleView extends RecyclerView {

    public MyRecycleView(Context context) {
        super(context);
        setNestedScrollingEnabled(false);
    }

    public MyRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Integer.MAX_VALUE >> 2 is a large bound that still fits MeasureSpec's size bits. AT_MOST
        // lets the layout manager size the view to its full content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
    }
}
