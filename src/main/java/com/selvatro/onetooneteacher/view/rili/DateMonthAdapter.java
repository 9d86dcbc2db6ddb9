/*
 * Feeds a month GridView that uses DataUtils-style cells, where blank leading cells have an empty
 * date. Each cell is a day number over a small dot, built in code and reused through a Holder tag.
 * The selected cell gets a filled circle in the main colour and bold white text. Other cells show
 * today's number in the main colour. The dot appears on positions from setSelectedPosition2. Both
 * the selection and the dot positions are grid indexes, not dates.
 */
package com.selvatro.onetooneteacher.view.rili;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvatro.onetooneteacher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 月历 GridView 的适配器：每格显示日期数字；
 * 选中的格子画主色圆底，有课的日子下方画一个小圆点，今天的数字用主色
 */
public class DateMonthAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<DateEntity> mData = new ArrayList<>();
    private String dateString;
    /**
     * 选中的格子下标，-1 为未选；换月后保留同一下标
     */
    private int selectedPosition = -1;
    /**
     * 有课的格子下标
     */
    private List<Integer> kePositions = new ArrayList<>();
    /**
     * The colour from R.color.maincolor, read once. It fills the selection circle and the dots and
     * colours today's number.
     */
    private int mainColor;
    private float density;

    public DateMonthAdapter(Context context) {
        mContext = context;
        mainColor = ContextCompat.getColor(context, R.color.maincolor);
        density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * 换一个月的格子；旧月的有课标记清掉，等新月的数据
     */
    public void setData(ArrayList<DateEntity> data) {
        // A null list becomes an empty grid instead of failing in getCount.
        mData = data == null ? new ArrayList<DateEntity>() : data;
        // Dot positions from the previous month would point at the wrong days, so they are dropped
        // until new ones arrive.
        kePositions = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * 当前显示的日期（yyyy-MM-dd，月历所在的月由它决定）
     */
    public void setDateString(String date) {
        // Only stored here; getView does not read it.
        dateString = date;
        notifyDataSetChanged();
    }

    /**
     * 选中一个格子
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * 标记有课的格子
     */
    public void setSelectedPosition2(List<Integer> positions) {
        // A null list clears all dots.
        kePositions = positions == null ? new ArrayList<Integer>() : positions;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Builds a 48 dp cell with a 32 dp number and a 5 dp dot 2 dp below it, and keeps both
        // views in the tag.
        if (convertView == null) {
            LinearLayout cell = new LinearLayout(mContext);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            cell.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
            holder = new Holder();
            holder.tvDay = new TextView(mContext);
            holder.tvDay.setGravity(Gravity.CENTER);
            holder.tvDay.setTextSize(15);
            cell.addView(holder.tvDay, new LinearLayout.LayoutParams(dp(32), dp(32)));
            holder.dot = new View(mContext);
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(mainColor);
            holder.dot.setBackground(dot);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(5), dp(5));
            lp.topMargin = dp(2);
            cell.addView(holder.dot, lp);
            cell.setTag(holder);
            convertView = cell;
        } else {
            holder = (Holder) convertView.getTag();
        }

        DateEntity entity = mData.get(position);
        // Leading blank cells have an empty date. They never show a number, a dot or the
        // selection.
        boolean empty = entity.date == null || entity.date.length() == 0;
        holder.tvDay.setText(empty ? "" : entity.day);
        // The dot is INVISIBLE rather than GONE, so it keeps its space and numbers line up across
        // cells.
        holder.dot.setVisibility(!empty && kePositions.contains(position) ? View.VISIBLE : View.INVISIBLE);

        // Selection wins over the today style. Both branches set background, colour and typeface,
        // because recycled cells may still carry another cell's style.
        if (!empty && position == selectedPosition) {
            GradientDrawable bg = new GradientDrawable();
            bg.setShape(GradientDrawable.OVAL);
            bg.setColor(mainColor);
            holder.tvDay.setBackground(bg);
            holder.tvDay.setTextColor(Color.WHITE);
            holder.tvDay.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            holder.tvDay.setBackground(null);
            holder.tvDay.setTextColor(entity.isToday ? mainColor : Color.parseColor("#333333"));
            holder.tvDay.setTypeface(entity.isToday ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        return convertView;
    }

    private int dp(int v) {
        // Rounds to the nearest pixel. At density 2.75, dp(5) = 13.75 + 0.5, which truncates to
        // 14.
        return (int) (v * density + 0.5f);
    }

    private static class Holder {
        TextView tvDay;
        View dot;
    }
}
