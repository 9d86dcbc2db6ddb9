/*
 * Shows BanjiListModel.RowsBean rows as class names with a selected or unselected marker. For each
 * row, convert reads isChoose and shows exactly one of iv_choose and iv_nochoose. Changing a row's
 * flag and then refreshing the adapter therefore redraws its marker. tv_dian is hidden on every
 * row.
 */
package com.selvatro.onetooneteacher.ui.home.adpter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.onetooneteacher.R;
import com.selvatro.onetooneteacher.ui.home.model.BanjiListModel;

import java.util.List;

public class ClassBanListAdapter extends BaseQuickAdapter<BanjiListModel.RowsBean> implements View.OnClickListener {

    Callback callback = null;

    public ClassBanListAdapter(int class_item, List<BanjiListModel.RowsBean> rows) {
        super(class_item, rows);
    }

    @Override
    protected void convert(BaseViewHolder helper, BanjiListModel.RowsBean item) {
        helper.setText(R.id.tv_classname, item.getClassName());
        helper.setVisible(R.id.tv_dian, false);
        boolean ischoose=item.isChoose();
        // Both icons are set on every bind because a recycled item view keeps the visibility left
        // by the row it showed before.
        if (ischoose) {
            helper.setVisible(R.id.iv_nochoose, false);
            helper.setVisible(R.id.iv_choose, true);
        }else {
            helper.setVisible(R.id.iv_nochoose, true);
            helper.setVisible(R.id.iv_choose, false);
        }
    }

    @Override
    public void onClick(View view) {
    }

    public interface Callback {
        void listen(View view, int postion);
    }

    /**
     * Stores the listener, replacing any earlier one.
     */
    public void myCallback(Callback callback) {
        this.callback=callback;
    }
}
