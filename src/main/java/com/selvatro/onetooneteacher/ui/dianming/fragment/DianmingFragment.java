/*
 * Shows a teacher's opened classes for one day and lets the teacher pick another day from the last
 * month. selectedDate holds the day in the form sent to the server. initViews sets it to today and
 * builds the wheel's labels. requestData sends it with the user id, swaps the returned rows into
 * the adapter and switches between the list and the empty view. requestData runs on every resume,
 * on pull-to-refresh and after a wheel choice is confirmed, and tapping a row opens
 * StudentListActivity with that row's open id and time remark.
 */
package com.selvatro.onetooneteacher.ui.dianming.fragment;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selvatro.onetooneteacher.R;
import com.selvatro.onetooneteacher.base.BaseFragment;
import com.selvatro.onetooneteacher.net.NetUtils;
import com.selvatro.onetooneteacher.net.subsrcibers.ProgressSubscriber;
import com.selvatro.onetooneteacher.net.subsrcibers.SubscriberOnNextListener;
import com.selvatro.onetooneteacher.ui.dianming.activity.StudentListActivity;
import com.selvatro.onetooneteacher.ui.dianming.adpter.CourseListAdapter2;
import com.selvatro.onetooneteacher.ui.dianming.model.DianmingListModel;
import com.selvatro.onetooneteacher.utils.DateUtil;
import com.selvatro.onetooneteacher.utils.DateUtils;
import com.selvatro.onetooneteacher.utils.ShareUtils;
import com.selvatro.onetooneteacher.view.RecyclerViewDivider;
import com.selvatro.onetooneteacher.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**

 * 点名模块的fragment
 */

public class DianmingFragment extends BaseFragment {

    //日期
    @BindView(R.id.tv_time)
    TextView tvRiqi;
    @BindView(R.id.iv_rili)
    ImageView ivRili;
    @BindView(R.id.rel_list)
    RecyclerView relList;
    //提示语
    @BindView(R.id.tv_tishiyu)
    TextView tvTishiyu;
    //无数据时界面
    @BindView(R.id.rl_nodata)
    RelativeLayout rlNodata;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    private PopupWindow popupWindow;
    /**
     * Last rows returned by the server; the same list is handed to the adapter, so a click
     * position indexes both.
     */
    private List<DianmingListModel.RowsBean> rows;
    private CourseListAdapter2 adapter;
    private Calendar mCalendar;
    /**
     * Day strings from thirty days back up to today, in the form sent as OpenDate and passed to
     * getWeek; betweenDate2 holds the same days as display text and dateList holds their labels
     * with weekday, and all three are read by the same index.
     */
    private List<String> betweenDate;
    private String selectedDate;
    /**
     * Index into betweenDate, betweenDate2 and dateList of the day chosen on the wheel; it is only
     * read when the choice is confirmed.
     */
    private int currentp;
    private List<String> betweenDate2;
    private List<String> dateList;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dianming;
    }


    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);

        // TYPE_NULL keeps a soft keyboard from opening for the date label.
        tvRiqi.setInputType(InputType.TYPE_NULL);
        mCalendar = Calendar.getInstance();
        //获取当前日期
        selectedDate = DateUtils.getCurrentTime2();
        String currentTime3 = DateUtils.getCurrentTime3();
        String week = DateUtils.getWeek(selectedDate);
        // The header shows today's display form with its weekday in brackets, while selectedDate
        // keeps the form sent to the server.
        tvRiqi.setText(currentTime3 + "(" + week + ")");


        //选择时间相关
        String currentTime = DateUtils.getCurrentTime();
        // The wheel range starts thirty days before today and ends at today.
        String dateAdd = DateUtils.getDateAdd(currentTime, -30);
        betweenDate = DateUtil.getBetweenDate2(dateAdd, currentTime);
        betweenDate2 = DateUtil.getBetweenDate(dateAdd, currentTime);
        dateList = new ArrayList<>();
        // The loop runs over betweenDate's size but reads betweenDate2 at the same index, so the
        // two lists must be equal in length; each label is the display date followed by the
        // weekday of the matching request date.
        for (int i = 0; i < betweenDate.size(); i++) {
            Log.e("日期", betweenDate2.get(i));
            String week2 = DateUtils.getWeek(betweenDate.get(i));

            dateList.add(betweenDate2.get(i) + "(" + week2 + ")");
        }

    }

    @Override
    protected void setListeners() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list when coming back from StudentListActivity
        // or when the fragment returns to view.
        requestData();
    }

    @Override
    protected void processLogics(Bundle savedInstanceState) {
        initRecycleview();
        srlRefresh.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.YELLOW);
        // Starts with the spinner hidden; both the success and the error path of requestData hide
        // it again after a pull.
        srlRefresh.setRefreshing(false);
        srlRefresh.setOnRefreshListener(new MyOnRefreshListenner());

    }

    // 下拉刷新
    private class MyOnRefreshListenner implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            requestData();
        }

    }

    /**
     * 请求点名相关数据
     */
    private void requestData() {
        // OpenDate is whatever day is currently selected, which is today until a wheel choice is
        // confirmed.
        Map<String, Object> map = new HashMap<>();
        map.put("TeacherID", ShareUtils.getUserId(mContext));
        map.put("OpenDate", selectedDate);
        Observable<DianmingListModel> observable = NetUtils.apiService.GetClassOpenByTeacher(map);
        NetUtils.toSubscribe(observable, new ProgressSubscriber<DianmingListModel>(mContext,
                new SubscriberOnNextListener<DianmingListModel>() {
                    @Override
                    public void onNext(DianmingListModel info) {
                        Log.e("GetClassOpenByTeacher", "----okok");
                        // A total of zero shows the empty view in place of the list; the rows are
                        // still handed to the adapter either way.
                        if (info.getTotal() == 0) {
                            rlNodata.setVisibility(View.VISIBLE);
                            relList.setVisibility(View.GONE);
                        } else {
                            rlNodata.setVisibility(View.GONE);
                            relList.setVisibility(View.VISIBLE);
                        }
                        // rows is replaced before setNewData so the click handler reads from the
                        // same list the adapter shows.
                        rows = info.getRows();
                        adapter.setNewData(rows);
                        srlRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onError(String errMsg) {
                        Log.e("GetClassOpenByTeacher", "----nono");
                        showToastDelayed(errMsg);
                        // The spinner is also stopped on failure, otherwise a pull-to-refresh
                        // would keep spinning until a later success.
                        srlRefresh.setRefreshing(false);
                    }
                }));
    }

    private void initRecycleview() {
        // The adapter is built from rows before any response arrives; data reaches it later
        // through setNewData in requestData.
        adapter = new CourseListAdapter2(R.layout.dianming_item, rows);
        relList.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        relList.setLayoutManager(layoutManager);
        // Rows are separated by a 10-unit vertical divider in backcolor.
        relList.addItemDecoration(new RecyclerViewDivider(
                mContext, LinearLayoutManager.VERTICAL,
                10, ContextCompat.getColor(mContext, R.color.backcolor)));
        relList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                //传递参数到下一个类，跳转到点名界面班级学生列表
                Bundle bundle = new Bundle();
                // Position i indexes rows, which matches the adapter's data because both are the
                // same list.
                bundle.putString("ClassOpenId", rows.get(i).getOpenId());//传递班级点名id
                bundle.putString("Time", rows.get(i).getTimeRemark());

                openActivity(StudentListActivity.class, bundle);
            }
        });
    }

    @OnClick(R.id.iv_rili)
    public void onViewClicked() {
        showpopuWindow2();
    }

    //底部滚轮选择时间的popwindow
    private void showpopuWindow2() {
        // A new popup is built on each calendar-icon tap and overwrites the field, so the dismiss
        // calls below act on the latest popup.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popu_window2, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        TextView tv_quxiao = (TextView) contentView.findViewById(R.id.tv_quxiao);
        WheelView wva = (WheelView) contentView.findViewById(R.id.wheel);
        RelativeLayout rl_hui = (RelativeLayout) contentView.findViewById(R.id.rl_hui);
        // Tapping the grey area dismisses the popup without changing the selected day.
        rl_hui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Confirming applies the wheel choice: it stores the request-form day at currentp in
        // selectedDate, reloads, and sets the header to the betweenDate2 text alone, with no
        // weekday.
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                selectedDate = betweenDate.get(currentp);
                requestData();
                tvRiqi.setText(betweenDate2.get(currentp));
            }
        });
        wva.setOffset(2);//最上下多显示数据个数
        wva.setSeletion(30);//设置默认显示
        // The wheel opens on today, so confirming without scrolling picks today.
        currentp = 30;
        wva.setItems(dateList);//填充数据
        wva.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                Log.d("选中", "[Dialog]selectedIndex: " + selectedIndex + ", item: " + item);
                // Subtracting 2 matches the offset of 2 set above and turns the wheel's reported
                // index into a list index; for example, a reported 32 gives currentp 30.
                currentp = selectedIndex - 2;
            }
        });

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("mengdd", "onTouch : ");

                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        // 设置好参数之后再show
        popupWindow.setOutsideTouchable(true);
        //重要  若果不设置 点外面popu消失不了
        popupWindow.setFocusable(true);
        ////设置背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x30000000));

        // Anchoring to the activity's decor view with Gravity.BOTTOM places the popup along the
        // bottom edge of the screen.
        popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * @param nan6 年
     * @param yue6 月
     * @param ri6 日
     */
    private void selectMonthTime2(int nan6, int yue6, int ri6) {
        // DatePickerDialog months count from 0, so the 1-based yue6 is passed as yue6 - 1 and
        // monthOfYear + 1 restores it. With the third month and day 5, monthOfYear is 2 and
        // selectedDate ends in -3-5, with no zero padding.
        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            /**
             * @param datePicker 时间控件
             * @param year 选中的年
             * @param monthOfYear 选中的月
             * @param day 选中的天
             */
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int day) {
                selectedDate = year + "-" + (monthOfYear + 1) + "-" + day;
                String week = DateUtils.getWeek(selectedDate);
                tvRiqi.setText((monthOfYear + 1) + "-" + day + "(" + week + ")");


            }
        }, nan6, yue6 - 1, ri6);
        datePickerDialog.show();
    }
}
