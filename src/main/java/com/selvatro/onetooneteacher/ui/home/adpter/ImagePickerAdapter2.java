package com.selvatro.onetooneteacher.ui.home.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.bean.ImageItem;
import com.selvatro.onetooneteacher.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布动态的图片格子：已选图片依次排列，不足 maxImgCount 张时末尾多一个添加格。
 * 点图片回调它的位置，点添加格回调 IMAGE_ITEM_ADD（-1）。
 */
public class ImagePickerAdapter2 extends RecyclerView.Adapter<ImagePickerAdapter2.SelectedPicViewHolder> {

    public static final int IMAGE_ITEM_ADD = -1;

    private final int maxImgCount;
    private final Context mContext;
    private final LayoutInflater mInflater;
    private List<ImageItem> mData = new ArrayList<>();
    private OnRecyclerViewItemClickListener listener;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public ImagePickerAdapter2(Context mContext, List<ImageItem> data, int maxImgCount) {
        this.mContext = mContext;
        this.maxImgCount = maxImgCount;
        this.mInflater = LayoutInflater.from(mContext);
        setImages(data);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 复制一份图片列表并刷新（最多显示 maxImgCount 张）。
     */
    public void setImages(List<ImageItem> data) {
        mData = new ArrayList<>();
        if (data != null) {
            mData.addAll(data.size() > maxImgCount ? data.subList(0, maxImgCount) : data);
        }
        notifyDataSetChanged();
    }

    /**
     * 已选图片（不含添加格）的副本。
     */
    public ArrayList<ImageItem> getImages() {
        return new ArrayList<>(mData);
    }

    @Override
    public int getItemCount() {
        return mData.size() < maxImgCount ? mData.size() + 1 : mData.size();
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(mInflater.inflate(R.layout.image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        if (position >= mData.size()) {
            // 添加格
            Glide.with(mContext).clear(holder.ivImg);
            holder.ivImg.setScaleType(ImageView.ScaleType.CENTER);
            holder.ivImg.setImageResource(android.R.drawable.ic_input_add);
        } else {
            holder.ivImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(mContext).load(new File(mData.get(position).path)).into(holder.ivImg);
        }
    }

    class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ImageView ivImg;

        SelectedPicViewHolder(View view) {
            super(view);
            ivImg = (ImageView) view.findViewById(R.id.iv_img);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (listener == null || position == RecyclerView.NO_POSITION) {
                return;
            }
            listener.onItemClick(v, position >= mData.size() ? IMAGE_ITEM_ADD : position);
        }
    }
}
