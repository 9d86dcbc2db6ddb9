/*
 * Renders each roll-call class row. It shows the teacher's head image, the class name, teacher,
 * room, time remark and a count of actual over total students. A status label is chosen from the
 * row's sign flag.
 */
package com.selvatro.onetooneteacher.ui.dianming.adpter;

import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.onetooneteacher.R;
import com.selvatro.onetooneteacher.ui.dianming.model.DianmingListModel;
import com.selvatro.onetooneteacher.view.CircleImageView;

import java.util.List;

public class CourseListAdapter2 extends BaseQuickAdapter<DianmingListModel.RowsBean> {

    Callback callback = null;

    public CourseListAdapter2(int dianming_item, List<DianmingListModel.RowsBean> data) {
        super(dianming_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final DianmingListModel.RowsBean s) {

        // Loads the teacher's head image URL into the circular view. If the load fails, the
        // teacherm mipmap is shown.
        Glide.with(mContext)
                .load(s.getTeacherHead())
                .error(R.mipmap.teacherm)
                .into((CircleImageView) helper.getView(R.id.iv_head));

        // Appending "" converts non-String or null values to text. For example, 4 actual of 6
        // students gives "4/6".
        helper.setText(R.id.tv_classname, s.getClassName())
                .setText(R.id.tv_teachername, s.getTeacherName()+"")
                .setText(R.id.tv_jiaosahi, s.getRoomName()+"")
                .setText(R.id.tv_time, s.getTimeRemark()+"")
                .setText(R.id.tv_renshu, s.getActualStudentNum()+"/"+s.getStudentNum());

        // Chooses between two fixed status labels. true gives the first label and false gives the
        // second.
        boolean isSign = s.isIsSign();
        if (isSign){
            helper.setText(R.id.tv_state,"已上课");
        }else {
            helper.setText(R.id.tv_state,"未上课");
        }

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
