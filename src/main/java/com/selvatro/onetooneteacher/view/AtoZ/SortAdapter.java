/*
 * A ListView adapter that shows entries in list order and puts a letter header on the first row of
 * each group. Its SectionIndexer methods use the char code of sortLetters' first character as the
 * section number, and getView uses them to decide where headers go. Groups form contiguous blocks
 * only if the list was sorted beforehand, e.g. with PinyinComparator.
 */
package com.selvatro.onetooneteacher.view.AtoZ;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.selvatro.onetooneteacher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 按字母分组的列表（ListView 用）：每组第一行上方显示该组字母。
 */
public class SortAdapter extends BaseAdapter implements SectionIndexer {

    private final Context mContext;
    private List<CitySortModel> list;

    public SortAdapter(Context mContext, List<CitySortModel> list) {
        this.mContext = mContext;
        // A null list becomes an empty one so getCount works; otherwise the caller's list is used
        // directly.
        this.list = list == null ? new ArrayList<CitySortModel>() : list;
    }

    /**
     * 换成新的数据（如搜索结果）并刷新。
     */
    public void updateListView(List<CitySortModel> list) {
        this.list = list == null ? new ArrayList<CitySortModel>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            // A new row is inflated only when there is no recycled view; its TextViews are cached
            // in a ViewHolder tag.
            view = LayoutInflater.from(mContext).inflate(R.layout.sort_item, parent, false);
            holder = new ViewHolder();
            holder.tvLetter = (TextView) view.findViewById(R.id.tv_letter);
            holder.tvName = (TextView) view.findViewById(R.id.tv_sort_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        CitySortModel model = list.get(position);
        // 该组的第一行显示字母
        if (position == getPositionForSection(getSectionForPosition(position))) {
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.tvLetter.setText(model.getSortLetters());
        } else {
            holder.tvLetter.setVisibility(View.GONE);
        }
        holder.tvName.setText(model.getName());
        return view;
    }

    private static class ViewHolder {
        TextView tvLetter;
        TextView tvName;
    }

    /**
     * 第 position 行所在组的字母（char 值）。
     */
    @Override
    public int getSectionForPosition(int position) {
        // Returns the char code, e.g. "B" gives 66.
        return list.get(position).getSortLetters().charAt(0);
    }

    /**
     * 字母 section（char 值）第一次出现的行，没有则 -1。
     */
    @Override
    public int getPositionForSection(int section) {
        // A linear scan on each call, so placing headers costs O(n) per row shown.
        for (int i = 0; i < getCount(); i++) {
            if (Character.toUpperCase(list.get(i).getSortLetters().charAt(0)) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }
}
