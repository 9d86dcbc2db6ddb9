/*
 * Binds the same row type and field as ChartAdapter3: the layout id given to the constructor is
 * inflated per ClassListModel.RowsBean, and its class name goes into tv_choose.
 */
package com.selvatro.onetooneteacher.ui.home.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.onetooneteacher.R;
import com.selvatro.onetooneteacher.ui.home.model.ClassListModel;

import java.util.List;

public class ChartAdapter5 extends BaseQuickAdapter<ClassListModel.RowsBean> {
    public ChartAdapter5(int xzxuanxiang_item, List<ClassListModel.RowsBean> banjilist) {
        super(xzxuanxiang_item, banjilist);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassListModel.RowsBean item) {
        helper.setText(R.id.tv_choose, item.getClassName());
    }
}
