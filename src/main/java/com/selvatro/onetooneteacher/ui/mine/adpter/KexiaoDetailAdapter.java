/*
 * Adapts class-deduction detail rows to the given item layout, reading every shown field from the
 * first entry of each row's get_ClassAwayDetails() list. It shows the class name, the duration,
 * the price with a currency suffix, a formatted date followed by the time interval, and the school
 * name.
 */
package com.selvatro.onetooneteacher.ui.mine.adpter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.onetooneteacher.R;
import com.selvatro.onetooneteacher.ui.mine.model.KexiaoDetailModel;
import com.selvatro.onetooneteacher.utils.DateUtils;

import java.util.List;

public class KexiaoDetailAdapter extends BaseQuickAdapter<KexiaoDetailModel.RowsBean> {

    Callback callback = null;

    public KexiaoDetailAdapter(int xiaoke_detail_item, List<KexiaoDetailModel.RowsBean> rows) {
        super(xiaoke_detail_item, rows);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, KexiaoDetailModel.RowsBean item) {
        // Each row must hold at least one detail entry, because every field reads get(0). The open
        // date passes through DateUtils.geshihua and then convertToDateTime3, and the time
        // interval is appended after two spaces.
        baseViewHolder
                .setText(R.id.tv_classname, item.get_ClassAwayDetails().get(0).getClassName())
                .setText(R.id.tv_shichang, "时长：" + item.get_ClassAwayDetails().get(0).getDuration())
                .setText(R.id.tv_jine, item.get_ClassAwayDetails().get(0).getPrice() + "元")
                .setText(R.id.tv_shijian,
                        DateUtils.convertToDateTime3(DateUtils.geshihua(item.get_ClassAwayDetails().get(0).getOpenDate()))
                                + "  " + item.get_ClassAwayDetails().get(0).getTimeInterval())
                .setText(R.id.tv_weizhi, item.get_ClassAwayDetails().get(0).getSchoolName() + "");

    }

    /**
     * Stores the listener, replacing any earlier one; null clears it.
     */
    public void myCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void listen(View view, int position);

    }
}
