/*
 * Binds each class row of a XiaokeListModel into the item layout passed to the constructor. Each
 * row shows the class name plus three counts: total, already held and remaining.
 */
package com.selvatro.onetooneteacher.ui.mine.adpter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.onetooneteacher.R;
import com.selvatro.onetooneteacher.ui.mine.model.XiaokeListModel;

import java.util.List;

public class DaokeListAdapter extends BaseQuickAdapter<XiaokeListModel.RowsBean> {
    Callback callback = null;

    public DaokeListAdapter(int daoke_item, List<XiaokeListModel.RowsBean> rows) {
        super(daoke_item, rows);

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, XiaokeListModel.RowsBean item) {
        // Each count is concatenated with an empty string before setText, so a sum of 12 is shown
        // as the text 12.
        baseViewHolder.setText(R.id.tv_classname, item.getClassName())
                .setText(R.id.tv_total, item.getSum() + "")
                .setText(R.id.tv_yishang, item.getHaveSomehow() + "")
                .setText(R.id.tv_sheng, item.getResidue() + "");
    }

    /**
     * Stores the listener, replacing any earlier one; passing null clears it.
     */
    public void myCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void listen(View view, int position);
    }
}
