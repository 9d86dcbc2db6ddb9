/*
 * Displays DianpingListModel.RowsBean rows with the class name, classroom and time interval as
 * given, plus a count text.
 */
package com.selvatro.onetooneteacher.ui.home.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.onetooneteacher.R;
import com.selvatro.onetooneteacher.ui.home.model.DianpingListModel;

import java.util.List;

public class DianpingListAdapter  extends BaseQuickAdapter<DianpingListModel.RowsBean> {

    public DianpingListAdapter(int ketang_item, List<DianpingListModel.RowsBean> rows) {
        super(ketang_item, rows);
    }

    @Override
    protected void convert(BaseViewHolder helper, DianpingListModel.RowsBean item) {
       // The last text is a fixed prefix followed by actuallyRealized, a slash and shouldBeTo; for
       // example, values 3 and 10 make it end in 3/10.
       helper.setText(R.id.tv_classname,item.getClassName())
               .setText(R.id.tv_jiaoshi,item.getClassRoom())
               .setText(R.id.tv_time,item.getTimeInterval())
               .setText(R.id.tv_num,"点评"+item.getActuallyRealized()+"/"+item.getShouldBeTo());
    }
}
