/*
 * Renders ClassListModel.RowsBean rows as single-text items. BaseQuickAdapter inflates the
 * constructor's layout id for each row, and convert puts that row's class name into tv_choose.
 */
package com.selvatro.onetooneteacher.ui.home.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.onetooneteacher.R;
import com.selvatro.onetooneteacher.ui.home.model.ClassListModel;

import java.util.List;

public class ChartAdapter3 extends BaseQuickAdapter<ClassListModel.RowsBean> {

    public ChartAdapter3(int xzxuanxiang_item, List<ClassListModel.RowsBean> banjilist) {
        super(xzxuanxiang_item, banjilist);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassListModel.RowsBean item) {
        helper.setText(R.id.tv_choose, item.getClassName());
    }
}
