/*
 * Adapts the help-question rows of a HelplistModel to the item layout given to the constructor.
 * Each row shows only its question text in tv_name.
 */
package com.selvatro.onetooneteacher.ui.mine.adpter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.onetooneteacher.R;
import com.selvatro.onetooneteacher.ui.mine.model.HelplistModel;

import java.util.List;

public class HelpListAdpter extends BaseQuickAdapter<HelplistModel.RowsBean> {
    CallBack callBack = null;

    public HelpListAdpter(int normal_item, List<HelplistModel.RowsBean> rows) {
        super(normal_item, rows);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HelplistModel.RowsBean data) {
        baseViewHolder.setText(R.id.tv_name, data.getQuestion());

    }

    /**
     * Listener contract that receives the tapped view and its adapter position.
     */
    public interface CallBack {
        void listen(View view, int position);

    }

    /**
     * Stores the listener in callBack, replacing any earlier one; null clears it.
     */
    public void myCallBackText(CallBack callBack) {
        this.callBack = callBack;
    }
}
