/*
 * Shows MobanListModel.RowsBean texts and highlights at most one row. index holds the highlighted
 * adapter position, and setIndex changes it and rebinds every row so both the old and the new
 * highlight are redrawn. onClick forwards taps on ll_ping or rl_item, with their integer tag, to
 * the Callback set by myCallback.
 */
package com.selvatro.onetooneteacher.ui.home.adpter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.onetooneteacher.R;
import com.selvatro.onetooneteacher.ui.home.model.MobanListModel;

import java.util.List;

public class MobanListAdapter extends BaseQuickAdapter<MobanListModel.RowsBean> implements View.OnClickListener {

    Callback callback = null;
    /**
     * -1 matches no adapter position, so no row starts highlighted.
     */
    private int index = -1;
    public MobanListAdapter(int moban_item, List<MobanListModel.RowsBean> rows) {
        super(moban_item,rows);
    }

    public void setIndex(int index) {
        this.index = index;
        // A full refresh is needed because the row highlighted before must also be rebound to lose
        // its red border.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, MobanListModel.RowsBean item) {
        helper.setText(R.id.tv_txt,item.getContent());
        View view= helper.getView(R.id.rl_kuang);
        // For example, after setIndex(2) only the row at adapter position 2 gets
        // shape_radius_redlinexiao; every other row is reset to shape_radius_bai.
        if (index==helper.getAdapterPosition()){
            view.setBackgroundResource(R.drawable.shape_radius_redlinexiao);
        }else {
            view.setBackgroundResource(R.drawable.shape_radius_bai);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_ping:
                int p = (int) view.getTag();
                callback.listen(view, p);
                break;
            case R.id.rl_item:
                int pp = (int) view.getTag();
                callback.listen(view, pp);
                break;
        }
    }

    public interface Callback {
        void listen(View view, int postion);
    }

    public void myCallback(Callback callback) {
        this.callback = callback;
    }


}
