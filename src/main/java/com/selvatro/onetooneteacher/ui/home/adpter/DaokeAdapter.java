/*
 * Shows DaokeModel.RowsBean rows with a student name, an absence reason and two check marks, and
 * forwards taps on the name to a listener. convert tags tv_name with the row position and
 * registers the adapter as its click listener. onClick unboxes that tag and calls the Callback
 * registered through myCallback.
 */
package com.selvatro.onetooneteacher.ui.home.adpter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.onetooneteacher.R;
import com.selvatro.onetooneteacher.ui.home.model.DaokeModel;

import java.util.List;

public class DaokeAdapter   extends BaseQuickAdapter<DaokeModel.RowsBean> implements View.OnClickListener {

    Callback callback = null;

    public DaokeAdapter(int yuecourse_item, List<DaokeModel.RowsBean> courseyuelist) {
        super(yuecourse_item,courseyuelist);
    }

    @Override
    protected void convert(BaseViewHolder helper, DaokeModel.RowsBean item) {
        helper.setText(R.id.tv_name,item.getStudentName())
                .setOnClickListener(R.id.tv_name,this)
                .setTag(R.id.tv_name,helper.getPosition());

        String reason=item.getAbsenceReason();
       // A null or empty reason is replaced by a fixed placeholder text, so the field never shows
       // blank. The null test must come first so that equals is never called on null.
       if (reason==null||reason.equals("")){
           helper.setText(R.id.tv_reason,"无");
       }else {
           helper.setText(R.id.tv_reason,item.getAbsenceReason());
       }
        boolean isAttendance=item.isIsAttendance();
       // iv_gou1 follows isIsAttendance and iv_gou2 follows isIsCharging. Each branch sets
       // visibility explicitly so a recycled view does not keep the previous row's marks.
       if (isAttendance){
           helper.setVisible(R.id.iv_gou1,true);
       }else {
           helper.setVisible(R.id.iv_gou1,false);

       }
        boolean isbilling=item.isIsCharging();
        if (isbilling){
            helper.setVisible(R.id.iv_gou2,true);
        }else {
            helper.setVisible(R.id.iv_gou2,false);
        }
    }

    @Override
    public void onClick(View view) {
        int p = (int) view.getTag();
        callback.listen(view,p);
    }

    public interface Callback {
        void listen(View view, int postion);
    }

    public void myCallback(Callback callback) {
        this.callback=callback;
    }

}
