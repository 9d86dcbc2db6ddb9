/*
 * Shows a day's course rows with time, class name, campus joined to classroom, attendance and a
 * state label. Taps on the whole row go to Callback. convert tags the row view with its position,
 * and onClick reads the tag and passes it along with the view. myCallback must be set before the
 * first tap.
 */
package com.selvatro.onetooneteacher.ui.home.adpter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.onetooneteacher.R;
import com.selvatro.onetooneteacher.ui.home.model.OnedayCourseModel;

import java.util.List;

public class YueCourseListAdapter extends BaseQuickAdapter<OnedayCourseModel.RowsBean> implements View.OnClickListener {

    Callback callback = null;

    public YueCourseListAdapter(int yuecourse_item, List<OnedayCourseModel.RowsBean> courseyuelist) {
        super(yuecourse_item, courseyuelist);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, OnedayCourseModel.RowsBean s) {
        // Campus and room are joined with no separator, e.g. "North" and "101" show "North101".
        baseViewHolder.setText(R.id.tv_time, s.getTimeInterval())
                .setText(R.id.tv_classname, s.getClassName())
                .setText(R.id.tv_schoolname, s.getCampus() + s.getClassRoom())
                .setOnClickListener(R.id.rl_item, this).setTag(R.id.rl_item, baseViewHolder.getPosition())
                .setText(R.id.tv_renshu, s.getActuallyRealized() + "/" + s.getShouldBeTo());
        //开课状态：0为未上课，1为停课，-1为结课，99为已上课
        String state = s.getState();
        // A null state throws NullPointerException. A code outside the four known ones leaves
        // tv_state as it was, which on a recycled row is the previous item's label.
        if (state.equals("0")) {
            baseViewHolder.setText(R.id.tv_state, "未上课");
        }else if (state.equals("1")) {
            baseViewHolder.setText(R.id.tv_state, "停课");
        }else if (state.equals("-1")) {
            baseViewHolder.setText(R.id.tv_state, "结课");
        }else if (state.equals("99")) {
            baseViewHolder.setText(R.id.tv_state, "已上课");
        }

    }

    @Override
    public void onClick(View v) {
        // Only rl_item uses this listener, so no id check is needed before reading its Integer
        // tag.
        int tag = (int) v.getTag();
        callback.listen(v, tag);
    }

    public void myCallback(Callback callback) {
        this.callback = callback;
    }

    //回调接口
    public interface Callback {
        /**
         * @param position 操作的position
         * @param view     点击的哪个控件
         */
        public void listen(View view, int position);
    }
}
