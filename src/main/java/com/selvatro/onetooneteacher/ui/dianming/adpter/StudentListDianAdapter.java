/*
 * Renders one roll-call row per student. Each row shows the remaining count, an appointment label,
 * attendance and charging icon pairs, and an absence-reason area. Taps on six child views are
 * forwarded to a Callback together with the row's position. index and index2 are one-shot markers:
 * setIndex and setIndex2 store a position and redraw every row. In convert, the row whose adapter
 * position matches shows (index) or hides (index2) the reason text, then resets its marker to -1.
 * onClick calls callback directly, so myCallback must be set before rows can be tapped.
 */
package com.selvatro.onetooneteacher.ui.dianming.adpter;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.onetooneteacher.R;
import com.selvatro.onetooneteacher.ui.dianming.model.StudentsianListModel;

import java.util.List;

public class StudentListDianAdapter extends BaseQuickAdapter<StudentsianListModel.RowsBean> implements View.OnClickListener {

    Callback callback = null;

    /**
     * -1 means no row is marked. Adapter positions start at 0, so -1 never matches a row.
     */
    private int index = -1;
    private int index2 = -1;

    public StudentListDianAdapter(int dian_student_item, List<StudentsianListModel.RowsBean> data) {
        super(dian_student_item, data);
    }

    public void setIndex(int index) {
        this.index = index;
        // Rebinds all rows so that convert sees the new marker on the matching row.
        notifyDataSetChanged();
    }

    public void setIndex2(int index2) {
        this.index2 = index2;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, final StudentsianListModel.RowsBean s) {
        // The remaining count is shown after a fixed one-character prefix.
        helper.setText(R.id.tv_studentname, s.getStudentName())
                .setText(R.id.tv_shengyu,"剩"+s.getSurplusCout());

        boolean isAppointment = s.isIsAppointment();
        if (isAppointment){
            helper.setVisible(R.id.tv_state, true);
        }else {
            helper.setVisible(R.id.tv_state, false);
        }
        // Each icon pair shows exactly one icon. Both branches set both icons because row views
        // are recycled.
        boolean isAttendance = s.getIsAttendance();
        if (isAttendance){
            helper.setVisible(R.id.iv_chu1,true);
            helper.setVisible(R.id.iv_weichu1,false);
        }else {
            helper.setVisible(R.id.iv_chu1,false);
            helper.setVisible(R.id.iv_weichu1,true);
        }
        boolean isCharging = s.isIsCharging();
        if (isCharging){
            helper.setVisible(R.id.iv_ji2,true);
            helper.setVisible(R.id.iv_weiji2,false);
        }else {
            helper.setVisible(R.id.iv_ji2,false);
            helper.setVisible(R.id.iv_weiji2,true);
        }
        String absenceReason = s.getAbsenceReason();
        // A reason counts as present only if it is non-null and non-empty. In that case tv_reason
        // is shown and tv_diandian hidden; with null or "", the reverse happens.
        if (absenceReason!=null&&!absenceReason.equals("")){
            helper.setVisible(R.id.tv_reason, true)
                  .setVisible(R.id.tv_diandian,false);
        }else {
            helper.setVisible(R.id.tv_reason, false)
                    .setVisible(R.id.tv_diandian,true);
        }

        // Each clickable child is tagged with the row position so onClick can recover which row
        // was tapped. The int is boxed into the tag and unboxed again by the cast in onClick.
        helper.setOnClickListener(R.id.rl_call, this).setTag(R.id.rl_call, helper.getPosition())
                .setOnClickListener(R.id.rl_chuqin, this).setTag(R.id.rl_chuqin, helper.getPosition())
                .setOnClickListener(R.id.rl_jifei, this).setTag(R.id.rl_jifei, helper.getPosition())

                .setOnClickListener(R.id.tv_reason, this).setTag(R.id.tv_reason, helper.getPosition())
                .setOnClickListener(R.id.tv_yuanyin, this).setTag(R.id.tv_yuanyin, helper.getPosition())
                .setOnClickListener(R.id.tv_diandian, this).setTag(R.id.tv_diandian, helper.getPosition());

        // Hidden by default on every bind, so a recycled view does not keep a previously shown
        // reason.
        helper.setVisible(R.id.tv_yuanyin,false);

        TextView  tvReason=helper.getView(R.id.tv_reason);
        // Example: after setIndex(2), rebinding row 2 colours tv_reason with maincolor, shows the
        // absence reason in tv_yuanyin and resets index to -1. The next refresh therefore draws
        // row 2 in its default state again.
        if (index == helper.getAdapterPosition()) {
            Log.e("执行2222","了");
            index = -1;
            tvReason.setTextColor(mContext.getResources().getColor(R.color.maincolor));
            helper.setVisible(R.id.tv_yuanyin,true);
            helper.setText(R.id.tv_yuanyin,s.getAbsenceReason());
        }else {
            tvReason.setTextColor(mContext.getResources().getColor(R.color.textshen));
            helper.setVisible(R.id.tv_yuanyin,false);
        }

        // This check runs after the index branch. If both markers point at the same row, the
        // reason ends up hidden and tv_reason keeps the textshen colour.
        if (index2 == helper.getAdapterPosition()){
            Log.e("执行3333","了");
            index2=-1;
            helper.setVisible(R.id.tv_yuanyin,false);
            tvReason.setTextColor(mContext.getResources().getColor(R.color.textshen));
        }

    }


    @Override
    public void onClick(View v) {
        // All six cases make the same call, and the callback tells them apart by v.getId(). Taps
        // on any other id are ignored.
        switch (v.getId()) {
            case R.id.rl_call:
                // The cast unboxes the Integer position tag that convert stored on this view.
                callback.listen(v, (int) v.getTag());
                break;
            case R.id.rl_jifei:
                callback.listen(v, (int) v.getTag());
                break;
            case R.id.rl_chuqin:
                callback.listen(v, (int) v.getTag());
                break;
            case R.id.tv_diandian:
                callback.listen(v, (int) v.getTag());
                break;
            case R.id.tv_reason:
                callback.listen(v, (int) v.getTag());
                break;
            case R.id.tv_yuanyin:
                callback.listen(v, (int) v.getTag());
                break;
        }
    }

    /**
     * Implemented by the owner to receive the tapped child view and its row position. It is
     * registered through myCallback.
     */
    public interface Callback {
        void listen(View v, int position);
    }

    public void myCallback(Callback callback) {
        this.callback = callback;
    }

}
