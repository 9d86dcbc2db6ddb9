/*
 * Lists BaoStudentListModel.RowsBean students with a choose marker and reports taps back to a
 * listener. convert tags ll_ping and rl_item with the row position and makes the adapter their
 * click listener. onClick reads that tag and passes the view and the position to the Callback set
 * through myCallback, so myCallback must be called before the first tap.
 */
package com.selvatro.onetooneteacher.ui.home.adpter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.onetooneteacher.R;
import com.selvatro.onetooneteacher.ui.home.model.BaoStudentListModel;

import java.util.List;

public class ClassListAdapter extends BaseQuickAdapter<BaoStudentListModel.RowsBean> implements View.OnClickListener {

    Callback callback = null;

    public ClassListAdapter(int student_item, List<BaoStudentListModel.RowsBean> rows) {
        super(student_item,rows);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaoStudentListModel.RowsBean item) {
       // The position tag is stored at bind time, so it holds the index the row had when it was
       // last bound.
       helper.setText(R.id.tv_classname,item.getStudentName())
               .setOnClickListener(R.id.ll_ping,this)
               .setTag(R.id.ll_ping,helper.getPosition())
               .setOnClickListener(R.id.rl_item,this)
               .setTag(R.id.rl_item,helper.getPosition());
         boolean ischoose=item.isIschoose();
         // Exactly one of the two icons is visible, chosen by the row's ischoose flag. Both are
         // set each time so a recycled view does not keep an old state.
         if (ischoose) {
             helper.setVisible(R.id.iv_choose, true);
             helper.setVisible(R.id.iv_nochoose, false);
         }else {
             helper.setVisible(R.id.iv_choose, false);
             helper.setVisible(R.id.iv_nochoose, true);
         }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both ids lead to the same listen call, so the receiver tells them apart by view.getId().
        switch (id){
            case R.id.ll_ping:
                int p = (int) view.getTag();
                callback.listen(view,p);
                break;
            case R.id.rl_item:
                int pp = (int) view.getTag();
                callback.listen(view,pp);
                break;
        }
    }

    public interface Callback {
        void listen(View view, int postion);
    }
    public void myCallback(Callback callback) {
        this.callback=callback;
    }
}
