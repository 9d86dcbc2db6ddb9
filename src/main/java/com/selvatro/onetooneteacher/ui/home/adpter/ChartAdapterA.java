/*
 * Shows plain strings, one per item of the layout given to the constructor, by writing each string
 * unchanged into tv_choose.
 */
package com.selvatro.onetooneteacher.ui.home.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.onetooneteacher.R;

import java.util.List;

public class ChartAdapterA extends BaseQuickAdapter<String> {
    public ChartAdapterA(int xuanxiang_item, List<String> data) {
        super(xuanxiang_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_choose, item);
    }
}
