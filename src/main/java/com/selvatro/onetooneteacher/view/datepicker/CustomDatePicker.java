/*
 * A year/month/day picker dialog that only lets the user pick dates between two timestamps. show()
 * builds three NumberPickers, sets the year bounds, and calls updateRanges. Every later wheel
 * change calls updateRanges again, and it narrows the month and then the day to what the chosen
 * year and month allow. Confirming passes that day at 00:00 to the callback. The setters only take
 * effect if called before show(), which reads the flags when it builds the dialog.
 */
package com.selvatro.onetooneteacher.view.datepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * 日期选择对话框：年/月/日滚轮，可选范围为 [beginTimestamp, endTimestamp]；
 * 点“确定”把选中的时间以毫秒时间戳回调，点“取消”关闭。
 */
public class CustomDatePicker {

    public interface Callback {
        void onTimeSelected(long timestamp);
    }

    private Context mContext;
    private Callback mCallback;
    /**
     * Always ordered so that mBegin <= mEnd, because the constructor swaps reversed timestamps.
     */
    private Calendar mBegin, mEnd;
    private boolean mCancelable = true;
    private boolean mScrollLoop = true;
    /**
     * When false, show() turns off the dialog window's animations.
     */
    private boolean mCanShowAnim = true;

    private AlertDialog mDialog;
    private NumberPicker npYear, npMonth, npDay;

    /**
     * @param beginTimestamp 最早可选时间（毫秒）
     * @param endTimestamp   最晚可选时间（毫秒）
     */
    public CustomDatePicker(Context context, Callback callback, long beginTimestamp, long endTimestamp) {
        mContext = context;
        mCallback = callback;
        mBegin = Calendar.getInstance();
        mBegin.setTimeInMillis(Math.min(beginTimestamp, endTimestamp));
        mEnd = Calendar.getInstance();
        mEnd.setTimeInMillis(Math.max(beginTimestamp, endTimestamp));
    }

    /**
     * 是否允许点屏幕外或返回键关闭
     */
    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
    }

    /**
     * 是否显示时和分：只选日期，不显示时分（调用方都传 false）
     */
    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
    }

    /**
     * 滚轮是否循环滚动
     */
    public void setScrollLoop(boolean canLoop) {
        mScrollLoop = canLoop;
    }

    /**
     * 对话框弹出/关闭是否有动画
     */
    public void setCanShowAnim(boolean canShowAnim) {
        mCanShowAnim = canShowAnim;
    }

    /**
     * 显示对话框，滚轮停在 dateStr（"yyyy-MM-dd"；解析不了就停在今天），超出范围时停在边界
     */
    public void show(String dateStr) {
        long time = DateFormatUtils.str2Long(dateStr, false);
        if (time == 0) {
            time = System.currentTimeMillis();
        }
        // Clamps the start date into [begin, end], so an out-of-range or unparsed date starts at
        // the nearest bound.
        time = Math.max(mBegin.getTimeInMillis(), Math.min(mEnd.getTimeInMillis(), time));
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);

        LinearLayout content = new LinearLayout(mContext);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        // addPicker sets a temporary range of 0..value so that the start value is accepted. The
        // real ranges come next.
        npYear = addPicker(content, "年", c.get(Calendar.YEAR));
        npMonth = addPicker(content, "月", c.get(Calendar.MONTH) + 1);
        npDay = addPicker(content, "日", c.get(Calendar.DAY_OF_MONTH));
        // 年份不随范围之外的值变化，先定好；其余的由 updateRanges 级联限定
        npYear.setMinValue(mBegin.get(Calendar.YEAR));
        npYear.setMaxValue(mEnd.get(Calendar.YEAR));
        npYear.setValue(c.get(Calendar.YEAR));
        npYear.setWrapSelectorWheel(mScrollLoop);
        // Month and day ranges depend on the year value, so they are set only after the year is
        // final.
        updateRanges();

        mDialog = new AlertDialog.Builder(mContext)
                .setTitle("选择日期")
                .setView(content)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mCallback != null) {
                            mCallback.onTimeSelected(getSelectedTime());
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        mDialog.setCancelable(mCancelable);
        mDialog.setCanceledOnTouchOutside(mCancelable);
        if (!mCanShowAnim && mDialog.getWindow() != null) {
            mDialog.getWindow().setWindowAnimations(0);
        }
        // A new dialog and new pickers are built on each call; the fields then point to the latest
        // ones.
        mDialog.show();
    }

    /**
     * 滚轮当前选中的日期（毫秒），当天 00:00
     */
    private long getSelectedTime() {
        Calendar c = Calendar.getInstance();
        // clear() zeroes hour, minute, second and millisecond, so the result is local midnight of
        // the chosen day.
        c.clear();
        c.set(npYear.getValue(), npMonth.getValue() - 1, npDay.getValue());
        return c.getTimeInMillis();
    }

    private NumberPicker addPicker(LinearLayout parent, String unit, int value) {
        NumberPicker picker = new NumberPicker(mContext);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setMinValue(0);
        picker.setMaxValue(value);
        picker.setValue(value);
        // Only the month and day wheels are shown with two digits, for example 03.
        if (!"年".equals(unit)) {
            picker.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int v) {
                    return String.format(Locale.CHINA, "%02d", v);
                }
            });
        }
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                // Every wheel shares this listener, so a year change narrows the months and then
                // the days in one pass.
                updateRanges();
            }
        });
        parent.addView(picker, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tv = new TextView(mContext);
        tv.setText(unit);
        tv.setTextSize(14);
        tv.setPadding(4, 0, 12, 0);
        parent.addView(tv);
        return picker;
    }

    /**
     * 依次按开始/结束时间限定月、日的可选范围
     */
    private void updateRanges() {
        int y = npYear.getValue();
        boolean beginY = y == mBegin.get(Calendar.YEAR);
        boolean endY = y == mEnd.get(Calendar.YEAR);
        // A bound month applies only in a bound year. With begin 2023-03-15 and end 2024-02-10,
        // year 2023 allows months 3..12 and year 2024 allows 1..2.
        setRange(npMonth, beginY ? mBegin.get(Calendar.MONTH) + 1 : 1, endY ? mEnd.get(Calendar.MONTH) + 1 : 12);

        int m = npMonth.getValue();
        boolean beginM = beginY && m == mBegin.get(Calendar.MONTH) + 1;
        // A day bound applies only when both the year and the month match that bound. In the
        // example, 2023-03 allows days 15..31, and 2024-02 allows days 1..min(29, 10) = 10.
        boolean endM = endY && m == mEnd.get(Calendar.MONTH) + 1;
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, m - 1, 1);
        // The real length of the month, which includes leap years for February.
        int maxDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        setRange(npDay, beginM ? mBegin.get(Calendar.DAY_OF_MONTH) : 1,
                endM ? Math.min(maxDay, mEnd.get(Calendar.DAY_OF_MONTH)) : maxDay);
    }

    private void setRange(NumberPicker picker, int min, int max) {
        // Clamps the current value into the new range before the bounds change, so the wheel keeps
        // its value when it still fits.
        int value = Math.max(min, Math.min(max, picker.getValue()));
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        // The wrap setting is applied again after the bounds are set.
        picker.setWrapSelectorWheel(mScrollLoop);
    }
}
