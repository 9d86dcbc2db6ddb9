/*
 * Shows a student list in which each row has a chosen or unchosen mark, a comment-state label, an
 * avatar and a name. Taps on the comment area and on the whole row go to one Callback. convert
 * stores the row position in each tapped view's tag, and onClick reads it back. The receiver gets
 * the view itself, so it can tell the two taps apart by view id. myCallback must be called before
 * the first tap.
 */
package com.selvatro.onetooneteacher.ui.home.adpter;

import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.onetooneteacher.R;
import com.selvatro.onetooneteacher.ui.home.model.StudentListModel;
import com.selvatro.onetooneteacher.view.CircleImageView;

import java.util.List;

public class StudentListAdapter extends BaseQuickAdapter<StudentListModel.RowsBean.StudentsBean> implements View.OnClickListener {


    Callback callback = null;

    public StudentListAdapter(int student_item, List<StudentListModel.RowsBean.StudentsBean> rows) {
        super(student_item, rows);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, StudentListModel.RowsBean.StudentsBean s) {

        // Exactly one of the two marks is shown, so a recycled row never shows both or keeps the
        // last item's choice.
        if (s.isChoose()) {
           //有选择
            baseViewHolder.setVisible(R.id.iv_choose,true);
            baseViewHolder.setVisible(R.id.iv_nochoose,false);
        } else {
            //无选择
            baseViewHolder.setVisible(R.id.iv_choose,false);
            baseViewHolder.setVisible(R.id.iv_nochoose,true);
        }
        //是否已点评
        if (s.isComment()){
            baseViewHolder.setText(R.id.tv_state,"查看点评");
        }else {
            baseViewHolder.setText(R.id.tv_state,"立即点评");
        }

        // If the portrait fails to load, the moren drawable is shown instead.
        Glide.with(mContext).load(s.getHeadPortrait()).error(R.drawable.moren).into((CircleImageView)baseViewHolder.getView(R.id.iv_head));

        baseViewHolder.setText(R.id.tv_classname,s.getStudentName())
                .setOnClickListener(R.id.ll_ping,this).setTag(R.id.ll_ping,baseViewHolder.getPosition())
                .setOnClickListener(R.id.rl_item,this).setTag(R.id.rl_item,baseViewHolder.getPosition());


    }

    @Override
    public void onClick(View v) {
        // Views with any other id are ignored.
        switch (v.getId()) {
            case R.id.ll_ping:
                // Unboxes the Integer position stored in the tag by convert, as of that row's last
                // bind.
                int tag = (int) v.getTag();
                callback.listen(v, tag);
                break;
            case R.id.rl_item:
                int tag2 = (int) v.getTag();
                callback.listen(v,tag2);
                break;
        }
    }

    public void myCallback(Callback callback) {
        this.callback = callback;
    }

    //回调接口
    public interface Callback {
        public void listen(View view, int position);
    }
}
