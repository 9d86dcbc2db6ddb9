// Stand-in for BRVAH's BaseQuickAdapter: only the members this app calls.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One layout per row; subclasses fill a row in convert(). Every row's itemView gets a click
 * listener that hands the tap to the OnItemClickListeners of the RecyclerView showing it, so a
 * finger tap and itemView.performClick() both reach SimpleOnItemClick once.
 */
public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected Context mContext;
    protected int mLayoutResId;
    protected List<T> mData;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mLayoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(BaseViewHolder helper, T item);

    /** Shows this list (the adapter keeps the list object itself). */
    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    /** Appends rows after the current ones. */
    public void addData(List<T> newData) {
        if (newData == null || newData.isEmpty()) return;
        int start = mData.size();
        mData.addAll(newData);
        notifyItemRangeInserted(start, newData.size());
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false);
        final BaseViewHolder holder = new BaseViewHolder(view);
        holder.rowClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewParent parent = holder.itemView.getParent();
                if (parent instanceof RecyclerView) {
                    OnItemClickListener.dispatchRowClick((RecyclerView) parent, holder.itemView);
                }
            }
        };
        view.setOnClickListener(holder.rowClick);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        convert(holder, mData.get(position));
    }
}
