/*
 * Shows LoudakaModel.RowsBean rows with a class name, counts of non-attendance, uncharged students
 * and leave, and a tv_dianming button whose background depends on the open date. convert formats
 * the open date, logs it, and compares the current time against it with DateUtil.isDateOneBigger.
 * onClick passes tv_dianming taps, with the tagged position, to the Callback from myCallback.
 */
package com.selvatro.onetooneteacher.ui.home.adpter;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.onetooneteacher.R;
import com.selvatro.onetooneteacher.ui.home.model.LoudakaModel;
import com.selvatro.onetooneteacher.utils.DateUtil;
import com.selvatro.onetooneteacher.utils.DateUtils;

import java.util.List;

public class LoudakaListAdapter extends BaseQuickAdapter<LoudakaModel.RowsBean> implements View.OnClickListener {

    Callback callback = null;

    public LoudakaListAdapter(int yujing_item, List<LoudakaModel.RowsBean> rows) {
        super(yujing_item, rows);
    }

    @Override
    protected void convert(BaseViewHolder helper, LoudakaModel.RowsBean item) {
        // Each count is wrapped as a fixed label, the number, then a fixed unit. A count of 2
        // therefore shows the label, 2 and the unit.
        helper.setText(R.id.tv_title, item.getClassName())
                .setText(R.id.tv_chuqing, "未出勤：" + item.getNoAttendance() + "人")
                .setText(R.id.tv_jifei, "未计费：" + item.getNoCharge() + "人")
                .setText(R.id.tv_qing, "请假：" + item.getLeave() + "人")
                .setOnClickListener(R.id.tv_dianming, this)
                .setTag(R.id.tv_dianming, helper.getPosition());
        String openday=DateUtils.convertToDateTime3(DateUtils.geshihua(item.getOpenDate()));
        Log.e("时间",openday);
        TextView tv=helper.getView(R.id.tv_dianming);
        // When isDateOneBigger returns true for the current time against the open date, the button
        // gets shape_radius_hei2; otherwise it gets shape_radius_redxiao. Both branches set a
        // background so a recycled view does not keep the previous row's.
        if (DateUtil.isDateOneBigger(DateUtils.getCurrentTime2(),openday)){
            tv.setBackgroundResource(R.drawable.shape_radius_hei2);
        }else {
            tv.setBackgroundResource(R.drawable.shape_radius_redxiao);
        }

    }

    @Override
    public void onClick(View view) {
        // Only tv_dianming is registered in convert, and its integer position tag is unboxed here.
        switch (view.getId()) {
            case R.id.tv_dianming:
                int pp = (int) view.getTag();
                callback.listen(view, pp);
                break;
        }
    }

    public interface Callback {
        void listen(View view, int postion);
    }

    public void myCallback(Callback callback) {
        this.callback = callback;
    }
}
