/*
 * Lists JiaoanModel.RowsBean entries with the name, the uploader and the upload time, and reports
 * taps on tv_load to a listener. convert tags tv_load with the row position and registers the
 * adapter as its click listener. onClick turns that tag back into an int and passes it, with the
 * view, to the Callback set by myCallback.
 */
package com.selvatro.onetooneteacher.ui.home.adpter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.onetooneteacher.R;
import com.selvatro.onetooneteacher.ui.home.model.JiaoanModel;
import com.selvatro.onetooneteacher.utils.DateUtils;

import java.util.List;

public class JiananListAdapter  extends BaseQuickAdapter<JiaoanModel.RowsBean> implements View.OnClickListener {

    Callback callback = null;

    public JiananListAdapter(int jiaoan_item, List<JiaoanModel.RowsBean> rows) {
        super(jiaoan_item,rows);
    }

    @Override
    protected void convert(BaseViewHolder helper, JiaoanModel.RowsBean item) {
      // The upload time is formatted by DateUtils.geshihua and then by convertToDateTime3, the
      // same chain HistoryListAdapter uses.
      helper.setText(R.id.tv_name,item.getName())
              .setText(R.id.tv_teachername,item.getUploadUser())
              .setText(R.id.tv_time, DateUtils.convertToDateTime3(DateUtils.geshihua(item.getUploadTime())))
              .setOnClickListener(R.id.tv_load,this)
              .setTag(R.id.tv_load,helper.getPosition());
    }

    @Override
    public void onClick(View view) {
        int p = (int) view.getTag();
        callback.listen(view,p);
    }

    public interface Callback {
        void listen(View view,int postion);
    }

    public void myCallback(Callback callback) {
        this.callback=callback;
    }
}
