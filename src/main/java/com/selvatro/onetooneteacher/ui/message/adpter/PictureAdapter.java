/*
 * Loads each URL into the cell's image, with R.drawable.moren shown when a load fails.
 */
package com.selvatro.onetooneteacher.ui.message.adpter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.onetooneteacher.R;

import java.util.List;

/**
 * 图片网格, one image URL a cell; an empty URL (no image) shows no cell.
 */
public class PictureAdapter extends BaseQuickAdapter<String> {

    public PictureAdapter(int image_item, List<String> data) {
        super(image_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String url) {
        ImageView ivImg = helper.getView(R.id.iv_img);
        if (TextUtils.isEmpty(url)) {
            // Cancels any load still bound to this recycled view, so an image meant for an earlier
            // URL cannot arrive after the cell is hidden.
            Glide.with(mContext).clear(ivImg);
            ivImg.setVisibility(View.GONE);
        } else {
            // Made visible again because a recycled cell may have been hidden for an empty URL
            // before.
            ivImg.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(url).error(R.drawable.moren).into(ivImg);
        }
    }
}
