/*
 * Shows a list of plain strings, one per item, by copying each string unchanged into the tv_choose
 * view of the layout resource passed to the constructor.
 */
package com.selvatro.onetooneteacher.ui.home.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.onetooneteacher.R;

import java.util.List;

public class ChartAdapter0 extends BaseQuickAdapter<String> {

    public ChartAdapter0(int xzxuanxiang_item, List<String> banjilist) {
        super(xzxuanxiang_item, banjilist);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_choose, item);
    }
}
