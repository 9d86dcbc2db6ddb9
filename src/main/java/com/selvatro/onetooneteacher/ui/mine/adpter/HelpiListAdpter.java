/*
 * Adapts feedback rows to the given item layout. Each row shows the question, an optional official
 * reply, and a three-column grid of attached images in a nested MyRecycleView. The reply view is
 * hidden when the answer is null. The image list is rebuilt from a ';'-separated string each time
 * a row is bound.
 */
package com.selvatro.onetooneteacher.ui.mine.adpter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.onetooneteacher.R;
import com.selvatro.onetooneteacher.ui.message.adpter.PictureAdapter;
import com.selvatro.onetooneteacher.ui.mine.model.HelpOpinionModel;
import com.selvatro.onetooneteacher.view.MyRecycleView;

import java.util.Arrays;
import java.util.List;

public class HelpiListAdpter extends BaseQuickAdapter<HelpOpinionModel.RowsBean> {
    CallBack callBack = null;

    public HelpiListAdpter(int fankui_item, List<HelpOpinionModel.RowsBean> rows) {
        super(fankui_item, rows);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HelpOpinionModel.RowsBean data) {
        baseViewHolder.setText(R.id.tv_name, data.getQuestion());
        // Visibility is set in both branches because row views are recycled. Without the else
        // branch, a reply shown for an earlier row could stay visible here.
        if (data.getAnswer() != null) {
            baseViewHolder.setVisible(R.id.tv_anser, true);
            baseViewHolder.setText(R.id.tv_anser, "官方回复：" + data.getAnswer());
        } else {
            baseViewHolder.setVisible(R.id.tv_anser, false);
        }
        // image urls are separated by ';'
        String imgUrl = data.getImgUrl();
        // "a.jpg;b.jpg" gives two URLs. String.split drops trailing empty pieces, so "a.jpg;"
        // gives one, while an empty string yields a single empty URL.
        String[] split = imgUrl.split(";");
        List<String> urls = Arrays.asList(split);
        // A fresh adapter and layout manager are attached on every bind, so a recycled nested list
        // shows the current row's images.
        PictureAdapter pictureAdapter = new PictureAdapter(R.layout.image_item, urls);
        MyRecycleView rel_pic = baseViewHolder.getView(R.id.rel_pic);
        // With three columns, five images fill one full row and two cells of a second row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rel_pic.setLayoutManager(gridLayoutManager);
        rel_pic.setAdapter(pictureAdapter);
    }

    public interface CallBack {
        void listen(View view, int position);

    }

    public void myCallBackText(CallBack callBack) {
        this.callBack = callBack;
    }
}
