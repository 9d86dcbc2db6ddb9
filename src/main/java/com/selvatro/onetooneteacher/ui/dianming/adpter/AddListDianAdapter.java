/*
 * Shows one row per student in an add-student list. Each row puts the name, code and school into
 * one text view, fills in the grade and phone, and switches between a chosen and a not-chosen icon
 * based on the row's choose flag.
 */
package com.selvatro.onetooneteacher.ui.dianming.adpter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.onetooneteacher.R;
import com.selvatro.onetooneteacher.ui.dianming.model.AddStudentModel;

import java.util.List;

public class AddListDianAdapter extends BaseQuickAdapter<AddStudentModel.RowsBean> implements View.OnClickListener {

    Callback callback = null;

    public AddListDianAdapter(int studentd_item, List<AddStudentModel.RowsBean> data) {
        super(studentd_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AddStudentModel.RowsBean s) {
        // The three values are joined with fixed runs of spaces. A null value shows up as the text
        // "null" because of string concatenation.
        helper.setText(R.id.tv_classname, s.getStudentName() + "   " + s.getStudentCode() + "    " + s.getSchoolName())
                .setText(R.id.tv_nianji, s.getGradeName())
                .setText(R.id.tv_phone, s.getPhone());

        // Both branches set both icons, because recycled row views may still carry the previous
        // row's state. Exactly one icon ends up visible.
        boolean ischoose = s.isIschoose();
        if (ischoose) {
            helper.setVisible(R.id.iv_nochoose, false);
            helper.setVisible(R.id.iv_choose, true);
        } else {
            helper.setVisible(R.id.iv_nochoose, true);
            helper.setVisible(R.id.iv_choose, false);
        }
    }


    @Override
    public void onClick(View view) {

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
