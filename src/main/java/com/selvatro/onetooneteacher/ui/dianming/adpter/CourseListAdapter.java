/*
 * Renders each class-schedule row. It shows a circular head image, the class name, state, teacher,
 * classroom and time slot, plus a head count of actual over expected attendees.
 */
package com.selvatro.onetooneteacher.ui.dianming.adpter;

import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.onetooneteacher.R;
import com.selvatro.onetooneteacher.ui.dianming.model.KebiaoModel;
import com.selvatro.onetooneteacher.view.CircleImageView;

import java.util.List;

public class CourseListAdapter extends BaseQuickAdapter<KebiaoModel.RowsBean> {

    Callback callback = null;

    public CourseListAdapter(int dianming_item, List<KebiaoModel.RowsBean> data) {
        super(dianming_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final KebiaoModel.RowsBean s) {

        // The source is an empty string, so the load cannot produce an image and the moren error
        // drawable is shown instead.
        Glide.with(mContext)
                .load("")
                .error(R.drawable.moren)
                .into((CircleImageView) helper.getView(R.id.iv_head));

        // Appending "" turns non-String values, including null, into text for setText. For
        // example, 3 actual and 5 expected produce "3/5".
        helper.setText(R.id.tv_classname, s.getClassName())
                .setText(R.id.tv_state, s.getState()+"")
                .setText(R.id.tv_teachername, s.getTeacherName()+"")
                .setText(R.id.tv_jiaosahi, s.getClassRoom()+"")
                .setText(R.id.tv_time, s.getTimeInterval()+"")
                .setText(R.id.tv_renshu, s.getActuallyRealized()+"/"+s.getShouldBeTo());


    }


    /**
     * Receives a view and a row position. myCallback stores the instance in the callback field.
     */
    public interface Callback {
        void listen(View v, int position);
    }

    public void myCallback(Callback callback) {
        this.callback = callback;
    }

}
