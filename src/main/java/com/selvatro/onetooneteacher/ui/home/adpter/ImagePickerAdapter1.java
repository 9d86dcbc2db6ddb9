/*
 * Grid adapter over a list of picked images that adds one trailing add cell while fewer than
 * maxImgCount are picked. Each bind sets the scale type, image and description afresh, because
 * holders are recycled between the add cell and the photo cells. Clicks report the position read
 * at click time.
 */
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

import java.util.ArrayList;
import java.util.List;

/**
 * 点评、动态、反馈页的图片九宫格：已选图片，后面跟一个“添加”格（未满 maxImgCount 张时）。
 * 点图片回调它的下标，点“添加”格回调 -1。
 */
public class ImagePickerAdapter1 extends RecyclerView.Adapter<ImagePickerAdapter1.SelectedPicViewHolder> {

    private int maxImgCount;
    private Context mContext;
    private List<ImageItem> mData;
    private LayoutInflater mInflater;
    private OnRecyclerViewItemClickListener listener;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public ImagePickerAdapter1(Context mContext, List<ImageItem> data, int maxImgCount) {
        this.mContext = mContext;
        this.maxImgCount = maxImgCount;
        this.mInflater = LayoutInflater.from(mContext);
        setImages(data);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 显示这份图片列表（调用方就地修改后再设一次）
     */
    public void setImages(List<ImageItem> data) {
        // Keeps the caller's own list rather than a copy, so the caller edits it and calls
        // setImages again to refresh; null becomes a new empty list.
        mData = data == null ? new ArrayList<ImageItem>() : data;
        notifyDataSetChanged();
    }

    /**
     * 已选图片（不含“添加”格）
     */
    public ArrayList<ImageItem> getImages() {
        // Returns a copy, so changing it does not change the grid.
        return new ArrayList<>(mData);
    }

    /**
     * 未满时多一个“添加”格
     */
    @Override
    public int getItemCount() {
        // Example: with maxImgCount 9, three images give four cells, and nine images give nine
        // cells with no add cell.
        return mData.size() < maxImgCount ? mData.size() + 1 : mData.size();
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(mInflater.inflate(R.layout.image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final SelectedPicViewHolder holder, int position) {
        // The only position at or past mData.size() is the add cell.
        boolean isAdd = position >= mData.size();
        if (isAdd) {
            // Clearing cancels any Glide load still pending for a recycled holder, so a photo
            // cannot replace the add icon later.
            Glide.with(mContext).clear(holder.ivImg);
            holder.ivImg.setScaleType(ImageView.ScaleType.CENTER);
            holder.ivImg.setImageResource(android.R.drawable.ic_input_add);
            holder.ivImg.setContentDescription("添加图片");
        } else {
            holder.ivImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.ivImg.setContentDescription(null);
            Glide.with(mContext).load(mData.get(position).path).into(holder.ivImg);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Read when clicked rather than taken from the bound position, so a click
                    // after items shift still maps to the right image.
                    int pos = holder.getAdapterPosition();
                    listener.onItemClick(v, pos >= mData.size() ? -1 : pos);
                }
            }
        });
    }

    static class SelectedPicViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;

        SelectedPicViewHolder(View view) {
            super(view);
            ivImg = (ImageView) view.findViewById(R.id.iv_img);
        }
    }
}
