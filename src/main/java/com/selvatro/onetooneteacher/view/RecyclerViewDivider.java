/*
 * Reserves space after each item in getItemOffsets and fills that space with a coloured rectangle
 * in onDraw. The orientation is checked at construction; after that, anything other than VERTICAL
 * is treated as HORIZONTAL.
 */
package com.selvatro.onetooneteacher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线：纵向列表画在每行下方，横向列表画在每项右侧
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    private final int mOrientation;
    private final int mDividerHeight;
    private final Paint mPaint;

    /**
     * @param orientation   LinearLayoutManager.VERTICAL 或 HORIZONTAL
     * @param dividerHeight 分割线高度（像素）
     * @param dividerColor  分割线颜色
     */
    public RecyclerViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        // Any other value throws IllegalArgumentException.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        mOrientation = orientation;
        mDividerHeight = dividerHeight;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // Space is reserved after every item, including the last.
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // RecyclerView gives its children RecyclerView.LayoutParams, so margins can be read
            // from them.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // Margin and translation are included so the divider follows a child during
                // animations. For example, bottom 200, margin 4, translation 0 and height 2 give a
                // rectangle from y 204 to 206.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                // Spans the list's width inside its horizontal padding.
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                        top + mDividerHeight, mPaint);
            } else {
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                c.drawRect(left, parent.getPaddingTop(), left + mDividerHeight,
                        parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}
