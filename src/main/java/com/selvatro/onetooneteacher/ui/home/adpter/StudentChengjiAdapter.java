/*
 * Lists ScoreLisrModel.RowsBean rows, each showing the student number, the score and the student
 * name.
 */
package com.selvatro.onetooneteacher.ui.home.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.onetooneteacher.R;
import com.selvatro.onetooneteacher.ui.home.model.ScoreLisrModel;

import java.util.List;

public class StudentChengjiAdapter extends BaseQuickAdapter<ScoreLisrModel.RowsBean> {
    public StudentChengjiAdapter(int lurucc_item, List<ScoreLisrModel.RowsBean> studentList) {
        super(lurucc_item,studentList);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScoreLisrModel.RowsBean item) {
       // The score is concatenated with an empty string to turn it into text; for example, a score
       // of 87 is shown as 87.
       helper.setText(R.id.tv_xuehao,item.getStudentNumber())
               .setText(R.id.tv_fenshu,item.getScore()+"")
               .setText(R.id.tv_name,item.getStudentName());
    }
}
