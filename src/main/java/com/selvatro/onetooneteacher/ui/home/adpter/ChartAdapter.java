/*
 * Binds each XiaoquListModel.RowsBean row to a one-text list item: BaseQuickAdapter inflates the
 * layout id given to the constructor, and convert writes the row's campus name into tv_choose.
 */
package com.selvatro.onetooneteacher.ui.home.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.onetooneteacher.R;
import com.selvatro.onetooneteacher.ui.home.model.XiaoquListModel;

import java.util.List;

public class ChartAdapter extends BaseQuickAdapter<XiaoquListModel.RowsBean> {
    public ChartAdapter(int xuanxiang_item, List<XiaoquListModel.RowsBean> data) {
        super(xuanxiang_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, XiaoquListModel.RowsBean item) {
        helper.setText(R.id.tv_choose, item.getCampusName());
    }
}
