/*
 * Shows a week view in which each row is one day: a formatted date, a weekday name, and a nested
 * RecyclerView listing that day's schedule through WeekInnerCourseAdapter. Each bind builds a
 * fresh inner adapter and layout manager over the row's own list. The inner touch listener is
 * added once per inner list view, flagged by its tag. Taps on inner entries go to Callback with
 * the tapped view, the outer row's position and the inner index.
 */
package com.selvatro.onetooneteacher.ui.home.adpter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selvatro.onetooneteacher.R;
import com.selvatro.onetooneteacher.ui.home.model.WeekCourseModel;
import com.selvatro.onetooneteacher.utils.DateUtils;

import java.util.List;

public class ZhouCourseListAdapter extends BaseQuickAdapter<WeekCourseModel.RowsBean> {


    Callback callback = null;

    public ZhouCourseListAdapter(int weekcourse_item, List<WeekCourseModel.RowsBean> weekList) {
        super(weekcourse_item, weekList);
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, WeekCourseModel.RowsBean s) {
        baseViewHolder.setText(R.id.tv_time, DateUtils.convertToDateTime3(DateUtils.geshihua(s.getTime())));
        // Weeks run 1 for Monday to 7 for Sunday. Any other value leaves tv_week unchanged, so a
        // recycled row keeps the previous day's name.
        int week = s.getWeek();
        if (week == 1) {
            baseViewHolder.setText(R.id.tv_week, "星期一");
        } else if (week == 2) {
            baseViewHolder.setText(R.id.tv_week, "星期二");
        } else if (week == 3) {
            baseViewHolder.setText(R.id.tv_week, "星期三");
        } else if (week == 4) {
            baseViewHolder.setText(R.id.tv_week, "星期四");
        } else if (week == 5) {
            baseViewHolder.setText(R.id.tv_week, "星期五");
        } else if (week == 6) {
            baseViewHolder.setText(R.id.tv_week, "星期六");
        } else if (week == 7) {
            baseViewHolder.setText(R.id.tv_week, "星期日");
        }


        List<WeekCourseModel.RowsBean.ScheduleViewBean> scheduleView = s.getScheduleView();
        // getScheduleView must not be null. An empty list hides the rl_rl block, but the inner
        // adapter is still built over it.
        if (scheduleView.size() > 0) {
            baseViewHolder.setVisible(R.id.rl_rl, true);
        } else {
            baseViewHolder.setVisible(R.id.rl_rl, false);
        }
        RecyclerView relList = baseViewHolder.getView(R.id.rel_innerlist);
        // A new adapter is built on every bind, so a recycled row lists this day's entries and not
        // those of the day it showed before.
        WeekInnerCourseAdapter adpterzhoucourse = new WeekInnerCourseAdapter(R.layout.weekinner_list, scheduleView);
        relList.setAdapter(adpterzhoucourse);
        // The layout manager is replaced on every bind too, and it lays out the inner list
        // vertically.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        relList.setLayoutManager(layoutManager);

        // The outer position is read at tap time so it stays current. i is the index inside
        // scheduleView. callback must be set first.
        // Added once per row view (tagged), since rows are rebound when recycled.
        if (relList.getTag() == null) {
            relList.setTag(Boolean.TRUE);
            relList.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    //二级回调
                    callback.listen(view, baseViewHolder.getAdapterPosition(), i);
                }
            });
        }
    }


    /**
     * Replaces any Callback set earlier; the inner listener reads this field at tap time, so a
     * later call takes effect for rows that are already bound.
     */
    public void myCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        /**
         * @param position 操作的position
         * @param view     点击的哪个控件
         */
        public void listen(View view, int position, int innerPosition);
    }
}
