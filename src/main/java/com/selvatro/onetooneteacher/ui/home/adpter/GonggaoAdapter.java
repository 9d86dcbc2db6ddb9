/*
 * Lists GonggaoModel.RowsBean entries as a title, a formatted time and a short title. The raw time
 * is passed through DateUtils.geshihua, and that result through DateUtils.getStandardDate, before
 * it is displayed.
 */
package com.selvatro.onetooneteacher.ui.home.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.onetooneteacher.R;
import com.selvatro.onetooneteacher.ui.home.model.GonggaoModel;
import com.selvatro.onetooneteacher.utils.DateUtils;

import java.util.List;

public class GonggaoAdapter extends BaseQuickAdapter<GonggaoModel.RowsBean> {

    Callback callback = null;

    public GonggaoAdapter(int gonggao_item, List<GonggaoModel.RowsBean> rows) {
        super(gonggao_item,rows);
    }

    @Override
    protected void convert(BaseViewHolder helper, GonggaoModel.RowsBean item) {
        // The two DateUtils calls are nested, so getStandardDate always receives geshihua's output
        // and never the raw time value.
        helper.setText(R.id.tv_biaoti,item.getAnnounceName())
                .setText(R.id.tv_time, DateUtils.getStandardDate(DateUtils.geshihua(item.getTime())))
                .setText(R.id.tv_content,item.getShortTitle());
    }


    /**
     * The listener takes a content string and a position, unlike the View-based callbacks of the
     * other adapters here.
     */
    public interface Callback {
        void listen(String content,int postion);
    }

    public void myCallback(Callback callback) {
        this.callback=callback;
    }


}
