/*
 * Only GroupName is bound; the group IDs stay in the data list, where the list screen reads them
 * by position on a tap.
 */
package com.selvatro.onetooneteacher.ui.message.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.onetooneteacher.R;
import com.selvatro.onetooneteacher.ui.home.model.QunlistModel;

import java.util.List;

/**
 * 通讯录的群列表, one group name a row.
 */
public class QunListAdapter extends BaseQuickAdapter<QunlistModel.RowsBean> {

    /**
     * data may be null at construction; the list screen fills it later with setNewData.
     */
    public QunListAdapter(int qun_item, List<QunlistModel.RowsBean> data) {
        super(qun_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QunlistModel.RowsBean item) {
        helper.setText(R.id.tv_name, item.getGroupName());
    }
}
