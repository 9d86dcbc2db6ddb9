/*
 * Shows one day's course rows with class name, campus, classroom and time. Exactly one of four
 * state labels is chosen from the numeric state string. A CallBack can be stored with
 * myCallBackText.
 */
package com.selvatro.onetooneteacher.ui.home.adpter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.onetooneteacher.R;
import com.selvatro.onetooneteacher.ui.home.model.OnedayCourseModel;

import java.util.List;

public class WeekCourseAdapter extends BaseQuickAdapter<OnedayCourseModel.RowsBean> {


    CallBack callBack = null;

    public WeekCourseAdapter(int week_item, List<OnedayCourseModel.RowsBean> courseyuelist) {
        super(week_item, courseyuelist);
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final OnedayCourseModel.RowsBean data) {

        baseViewHolder.setText(R.id.tv_banji, data.getClassName())
                .setText(R.id.tv_xiaoqu, data.getCampus())
                .setText(R.id.tv_jiaoshi, data.getClassRoom())
                .setText(R.id.tv_shijian, data.getTimeInterval());

        // getState must hold an integer string; null, "" or any non-number throws
        // NumberFormatException here.
        int status = Integer.parseInt(data.getState());

        // A code other than 1, 0, 99 or -1 changes no label. A recycled row then keeps the labels
        // of its last item; for example, a row bound with 99 and then 5 still shows the attended
        // label.
        if (status == 1) {  //停课
            baseViewHolder.setVisible(R.id.tv_weishang, false)
                    .setVisible(R.id.tv_tingke, true).setVisible(R.id.tv_jieke,false)
                    .setVisible(R.id.tv_yishangke, false);
        } else if (status == 0) { //未上课
            baseViewHolder.setVisible(R.id.tv_weishang, true)
                    .setVisible(R.id.tv_tingke, false).setVisible(R.id.tv_jieke,false)
                    .setVisible(R.id.tv_yishangke, false);
        }else if (status == 99) { //已上课
            baseViewHolder.setVisible(R.id.tv_weishang, false)
                    .setVisible(R.id.tv_tingke, false).setVisible(R.id.tv_jieke,false)
                    .setVisible(R.id.tv_yishangke, true);
        }else if (status == -1) { //结课
            baseViewHolder.setVisible(R.id.tv_weishang, false)
                    .setVisible(R.id.tv_tingke, false).setVisible(R.id.tv_jieke,true)
                    .setVisible(R.id.tv_yishangke, false);
        }

    }

    /**
     * Replaces any CallBack stored earlier.
     */
    public void myCallBackText(CallBack callBack){
        this.callBack = callBack;
    }

    public interface CallBack{
        public void listen(View view,int position);
    }



}
