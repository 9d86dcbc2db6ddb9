/*
 * An empty View subclass that keeps only the three standard View constructors, so it can be
 * created from code or from XML with attributes and a style.
 */
package com.selvatro.onetooneteacher.view.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 月历卡片视图（课表页只声明了它的数组，月历由 GridView 显示）
 */
public class CalendarCard extends View {

    public CalendarCard(Context context) {
        super(context);
    }

    public CalendarCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
