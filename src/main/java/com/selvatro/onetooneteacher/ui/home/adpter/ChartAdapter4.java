/*
 * Renders QingjiaReasonModel.RowsBean rows as single-text items. BaseQuickAdapter inflates the
 * constructor's layout id for each row, and convert puts the row's name into tv_choose.
 */
package com.selvatro.onetooneteacher.ui.home.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.onetooneteacher.R;
import com.selvatro.onetooneteacher.ui.home.model.QingjiaReasonModel;

import java.util.List;

public class ChartAdapter4 extends BaseQuickAdapter<QingjiaReasonModel.RowsBean> {

    public ChartAdapter4(int xzxuanxiang_item, List<QingjiaReasonModel.RowsBean> reasonrows) {
        super(xzxuanxiang_item, reasonrows);
    }

    @Override
    protected void convert(BaseViewHolder helper, QingjiaReasonModel.RowsBean item) {
        helper.setText(R.id.tv_choose, item.getName());
    }
}
