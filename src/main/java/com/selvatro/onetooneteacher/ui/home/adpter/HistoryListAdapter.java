/*
 * Shows HistoryListModel.RowsBean records with a round avatar, the student name, a text built from
 * the class and work scores, and a formatted time. Glide loads each avatar asynchronously from the
 * row's head-portrait value and falls back to R.mipmap.student if loading fails. onClick forwards
 * taps on ll_ping or rl_item, with the view's integer tag, to the Callback set by myCallback.
 */
package com.selvatro.onetooneteacher.ui.home.adpter;

import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.onetooneteacher.R;
import com.selvatro.onetooneteacher.ui.home.model.HistoryListModel;
import com.selvatro.onetooneteacher.utils.DateUtils;
import com.selvatro.onetooneteacher.view.CircleImageView;

import java.util.List;

public class HistoryListAdapter extends BaseQuickAdapter<HistoryListModel.RowsBean> implements View.OnClickListener {

    Callback callback = null;

    public HistoryListAdapter(int history_item, List<HistoryListModel.RowsBean> rows) {
        super(history_item, rows);
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryListModel.RowsBean item) {
        // mContext comes from BaseQuickAdapter. The cast requires iv_head in the item layout to be
        // a CircleImageView.
        Glide.with(mContext).load(item.getHeadPortrait())
                .error(R.mipmap.student)
                .into((CircleImageView) helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_name, item.getStudentName());
        // The scores are placed between fixed text fragments; for example, class score 4 and work
        // score 5 appear in that order in the sentence.
        helper.setText(R.id.tv_biaoxian,"上课表现"+item.getClassScore()+"星，作业表现"+item.getWorkScore()+"星");
        // The time is converted by geshihua first, and its result is then formatted by
        // convertToDateTime3.
        helper.setText(R.id.tv_time,DateUtils.convertToDateTime3(DateUtils.geshihua(item.getATime())));

    }

    @Override
    public void onClick(View view) {
        // The tag is cast to int, so whatever registers this listener must also store an Integer
        // position tag on the view.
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
