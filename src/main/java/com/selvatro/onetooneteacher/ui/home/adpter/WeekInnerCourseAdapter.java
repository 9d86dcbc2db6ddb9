/*
 * Shows the schedule entries of one day. ZhouCourseListAdapter uses it as the nested list inside
 * each day row. Each entry shows the class name, one line joining campus, room and time with bars,
 * attendance as actual over expected, and a two-way state label.
 */
package com.selvatro.onetooneteacher.ui.home.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.onetooneteacher.R;
import com.selvatro.onetooneteacher.ui.home.model.WeekCourseModel;

import java.util.List;

public class WeekInnerCourseAdapter extends BaseQuickAdapter<WeekCourseModel.RowsBean.ScheduleViewBean> {



    public WeekInnerCourseAdapter(int yuecourse_item, List<WeekCourseModel.RowsBean.ScheduleViewBean> courseyuelist) {
        super(yuecourse_item, courseyuelist);
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, WeekCourseModel.RowsBean.ScheduleViewBean s) {
        baseViewHolder.setText(R.id.tv_name, s.getClassName())
                .setText(R.id.tv_zuhe, s.getCampus()+"    |    "+s.getClassRoom()+"    |    "+s.getTimeInterval())
                .setText(R.id.tv_renshu, s.getActuallyRealized() + "/" + s.getShouldBeTo());

        String state = s.getState();
        // Only "99" shows the attended label; every other code, including 0, 1 and -1, shows not
        // attended. A null state throws NullPointerException.
        if (state.equals("99")) {
            baseViewHolder.setText(R.id.tv_state, "已上课");
        }else {
            baseViewHolder.setText(R.id.tv_state, "未上课");
        }

    }





}
