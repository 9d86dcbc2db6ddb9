/*
 * Lists KaoshiModel.RowsBean rows in the layout given to the constructor. For each row, convert
 * writes only the exam name into tv_choose, so no other field of the row is shown.
 */
package com.selvatro.onetooneteacher.ui.home.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.onetooneteacher.R;
import com.selvatro.onetooneteacher.ui.home.model.KaoshiModel;

import java.util.List;

public class ChartAdapter2  extends BaseQuickAdapter<KaoshiModel.RowsBean> {
    public ChartAdapter2(int xzxuanxiang_item, List<KaoshiModel.RowsBean> kaoshilist) {
        super(xzxuanxiang_item,kaoshilist);
    }

    @Override
    protected void convert(BaseViewHolder helper, KaoshiModel.RowsBean item) {
        helper.setText(R.id.tv_choose, item.getExamName());
    }
}
