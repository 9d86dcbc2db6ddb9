/*
 * Lists class comments for the logged-in teacher between a start date and an end date, and lets
 * the user narrow that range or open an entry. processLogics sets up the toolbar and the list,
 * fills both date labels with defaults, and fires the first requestData. requestData always reads
 * the dates back from the two TextViews, so those labels are the only store of the current range.
 * One CustomDatePicker serves both labels, and the isstartdate flag set in onViewClicked tells its
 * callback which label to change. Pull-to-refresh and every accepted date change reload the list
 * through the same requestData.
 */
package com.selvatro.onetooneteacher.ui.home.activity;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selvatro.onetooneteacher.R;
import com.selvatro.onetooneteacher.base.BaseActivity;
import com.selvatro.onetooneteacher.net.NetUtils;
import com.selvatro.onetooneteacher.net.subsrcibers.ProgressSubscriber;
import com.selvatro.onetooneteacher.net.subsrcibers.SubscriberOnNextListener;
import com.selvatro.onetooneteacher.ui.home.adpter.DianpingListAdapter;
import com.selvatro.onetooneteacher.ui.home.model.DianpingListModel;
import com.selvatro.onetooneteacher.utils.DateUtil;
import com.selvatro.onetooneteacher.utils.DateUtils;
import com.selvatro.onetooneteacher.utils.ShareUtils;
import com.selvatro.onetooneteacher.view.RecyclerViewDivider;
import com.selvatro.onetooneteacher.view.datepicker.CustomDatePicker;
import com.selvatro.onetooneteacher.view.datepicker.DateFormatUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class DianpingActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_startdate)
    TextView tvStartdate;
    @BindView(R.id.rl_startdate)
    RelativeLayout rlStartdate;
    @BindView(R.id.tv_enddate)
    TextView tvEnddate;
    @BindView(R.id.rl_enddate)
    RelativeLayout rlEnddate;
    @BindView(R.id.rel_list)
    RecyclerView relList;
    /**
     * Set in processLogics; only the selectMonthTime methods read it, to open their dialogs on
     * today's date.
     */
    private Calendar mCalendar;
    private DianpingListAdapter adapter;
    /**
     * Last list received from the server, null until the first successful response. The adapter
     * gets this same list through setNewData, so a tapped position indexes straight into it.
     */
    private List<DianpingListModel.RowsBean> rows;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.rl_nodata)
    RelativeLayout rlNodata;
    @BindView(R.id.tv_tishiyu)
    TextView tvTishiyu;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dingping;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);

    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void processLogics(Bundle savedInstanceState) {
        initToolbar();
        initRecycleview();
        // TYPE_NULL keeps a soft keyboard from opening on the date labels, so dates change only
        // through a picker.
        tvStartdate.setInputType(InputType.TYPE_NULL);
        tvEnddate.setInputType(InputType.TYPE_NULL);
        mCalendar = Calendar.getInstance();
        // These defaults are what the first requestData sends, so they must be set before it runs.
        tvStartdate.setText(DateUtils.MonthFirstDay());
        tvEnddate.setText(DateUtils.getCurrentTime2());
        srlRefresh.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.YELLOW);
        srlRefresh.setRefreshing(false);
        srlRefresh.setOnRefreshListener(new MyOnRefreshListenner());
        // The request goes out before initDatePicker runs; the picker is only shown from a click,
        // so it exists by the time it is needed.
        requestData();
        initDatePicker();
    }

    private CustomDatePicker mDatePicker;
    private CustomDatePicker mTimerPicker;


    /**
     * Builds the shared date picker once. Its range is worked out in seconds and then multiplied
     * back to milliseconds for the constructor.
     */
    private void initDatePicker() {
        long currentTimeMillis = System.currentTimeMillis();

        // A year is taken as 60*60*24*365 = 31,536,000 seconds with no leap days. The range
        // therefore runs 315,360,000 seconds back and 31,536,000 seconds ahead of now.
        Date taday = Calendar.getInstance().getTime();
        //得到的是往后推一年的日期
        long endTimestamp = (taday.getTime() / 1000 + (60L * 60L * 24L * 365));
        //得到的是往前推十年的日期
        long beginTimestamp = (taday.getTime() / 1000 - (60L * 60L * 24L * 365 * 10));

        // The callback gets the chosen date as a millisecond timestamp, and long2Str(timestamp,
        // false) turns it into label text. That same string is compared and then shown.
        mDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // onViewClicked set isstartdate just before show, so it says which label this
                // timestamp belongs to.
                if (isstartdate){
                    //比较所选开始时间是否早于当前结束时间，否则不让选择
                    String startTime = DateFormatUtils.long2Str(timestamp, false);
                    //true，当前结束时间大于startTime时间
                    boolean dateOneBigger = DateUtil.isDateOneBigger(tvEnddate.getText().toString(), startTime);
                    // If the new start is accepted, the label changes and the list reloads. If it
                    // is rejected, the label keeps its old value and no request is sent.
                    if (dateOneBigger){
                        tvStartdate.setText(DateFormatUtils.long2Str(timestamp, false));
                        requestData();
                    }else {
                        showToast("截止时间必须大于开始时间");
                    }

                }else {
                    //比较结束时间是否大于开始时间，小于的话不让选择
                    String endTime = DateFormatUtils.long2Str(timestamp, false);
                    //true，endTime时间大于当前开始时间
                    boolean dateOneBigger = DateUtil.isDateOneBigger(endTime, tvStartdate.getText().toString());
                    // The same rule applied from the other side: the new end must come out bigger
                    // than the current start text, otherwise the old end stays.
                    if (dateOneBigger){
                        tvEnddate.setText(DateFormatUtils.long2Str(timestamp, false));
                        requestData();
                    }else {
                        showToast("截止时间必须大于开始时间");
                    }

                }

            }
        }, beginTimestamp * 1000, endTimestamp * 1000);
        // 不允许点击屏幕或物理返回键关闭
        mDatePicker.setCancelable(false);
        // 不显示时和分
        mDatePicker.setCanShowPreciseTime(false);
        // 允许循环滚动
        mDatePicker.setScrollLoop(true);
        // 不允许滚动动画
        mDatePicker.setCanShowAnim(false);
    }


    /**
     * Sends the teacher id stored by ShareUtils and both label texts as the query, then updates
     * either the list or the empty-state view from the reply. The label text is sent exactly as
     * shown, so the label format is the request format.
     */
    private void requestData() {
        Map<String, Object> map = new HashMap<>();
        map.put("TeachaerID", ShareUtils.getUserId(mContext));
        map.put("starttime",tvStartdate.getText().toString());
        map.put("endtime",tvEnddate.getText().toString());
        Observable<DianpingListModel> observable = NetUtils.apiService.QueryComment(map);

        NetUtils.toSubscribe(observable, new ProgressSubscriber<>(mContext, new SubscriberOnNextListener<DianpingListModel>() {
            @Override
            public void onNext(DianpingListModel info) {
                Log.e("Jifen", "----okok");
                // A nonzero code changes neither the list nor the empty view, so the previous
                // results stay on screen.
                if (info.getCode() == 0) {
                    rows = info.getRows();
                    // With zero rows only the visibility changes. The adapter receives new data
                    // only when there is at least one row.
                    if (rows.size()>0){
                        relList.setVisibility(View.VISIBLE);
                        rlNodata.setVisibility(View.GONE);

                        adapter.setNewData(rows);
                    }else {
                        relList.setVisibility(View.GONE);
                        rlNodata.setVisibility(View.VISIBLE);
                    }
                }
                // Stops the refresh spinner whichever branch ran, including a nonzero code.
                srlRefresh.setRefreshing(false);
            }

            @Override
            public void onError(String errMsg) {
                Log.e("Jifen", "----nono");
                showToastDelayed(errMsg);
                // Also stopped on error, so a pull-to-refresh does not keep spinning.
                srlRefresh.setRefreshing(false);

            }
        }));
    }

    /**
     * The adapter is created with rows, which is still null here; data arrives later through
     * setNewData.
     */
    private void initRecycleview() {
        adapter = new DianpingListAdapter(R.layout.ketang_item, rows);

        relList.setAdapter(adapter);
        //设置布局管理器和分隔线
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        relList.setLayoutManager(layoutManager);
        relList.addItemDecoration(new RecyclerViewDivider(mContext, LinearLayoutManager.VERTICAL,
                4, ContextCompat.getColor(mContext, R.color.backcolor)));

        // Tapping an item opens ChoosestudentActivity with that row's open-class id under the key
        // "OpenId". Position i is looked up in rows, which works because the adapter holds the
        // same list.
        relList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Bundle bundle =new Bundle();
                bundle.putString("OpenId",rows.get(i).getOpenClassID());
                openActivity(ChoosestudentActivity.class,bundle);

            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Written before each show of mDatePicker and read in its callback: true for the start label,
     * false for the end label.
     */
    private boolean isstartdate;
    @OnClick({R.id.rl_enddate, R.id.rl_startdate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_startdate:
                isstartdate=true;
                // The picker opens on the text the label currently shows.
                mDatePicker.show(tvStartdate.getText().toString());
                break;
            case R.id.rl_enddate:
                isstartdate=false;
                mDatePicker.show(tvEnddate.getText().toString());
                break;
        }
    }

    private void initToolbar() {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setLogo(null);
        toolbar.setTitleTextColor(ContextCompat.getColor(mContext, R.color.baise));
        tvTitle.setText("课堂点评");

    }

    /**
     * The back arrow closes the screen through finishActivity; super is still called for every
     * item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finishActivity();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Opens a platform DatePickerDialog on today's date for the start label, formats the text, and
     * reloads if the end is bigger. Example: year i, month index 2 and day 7 first give "i-3-7",
     * which DateUtils.formatDate then rewrites with the yyyy-MM-dd pattern.
     */
    private void selectMonthTime1() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                //调用API得到的所有月份都是按照0-11来算的
                tvStartdate.setText(i + "-" + (i1 + 1) + "-" + i2);
                String starttime = tvStartdate.getText().toString();
                String finishtime = tvEnddate.getText().toString();
                //测试时间格式转换
                String geshihua = DateUtils.formatDate(starttime, "yyyy-MM-dd");
                Log.e("时间格式化", DateUtils.formatDate(starttime, "yyyy-MM-dd"));
                tvStartdate.setText(geshihua);
                //当结束时间不为空时开始比较
                if (!finishtime.equals("")) {
                    //比较结束时间是否大于开始时间
                    //true，当前结束时间大于开始时间，可以得到数据
                    boolean dateOneBigger = DateUtil.isDateOneBigger(finishtime, starttime);
                    // If the end is not bigger, the start label keeps the newly chosen date and
                    // only a toast is shown; no request is sent.
                    if (dateOneBigger) {
                        requestData();
                    } else {
                        tvEnddate.setText(finishtime);
                        showToast("截止时间必须大于开始时间");
                    }

                }


            }
        }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DATE));

        datePickerDialog.show();

    }

    /**
     * Same flow as selectMonthTime1, but the dialog opens on a given date. yue6 is a 1-based
     * month, so 6 reaches the dialog as month index 5.
     */
    private void selectMonthTime2(int nan6, int yue6, int ri6) {


        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                tvStartdate.setText(i + "-" +
                        (i1 + 1) +
                        "-" + i2);
                String starttime = tvStartdate.getText().toString();
                String finishtime = tvEnddate.getText().toString();
                //测试时间格式转换
                String geshihua = DateUtils.formatDate(starttime, "yyyy-MM-dd");
                Log.e("时间格式化", DateUtils.formatDate(starttime, "yyyy-MM-dd"));
                tvStartdate.setText(geshihua);
                //当结束时间不为空时开始比较
                if (!finishtime.equals("")) {
                    //比较结束时间是否大于开始时间
                    //true，当前结束时间大于开始时间，可以得到数据
                    boolean dateOneBigger = DateUtil.isDateOneBigger(finishtime, starttime);
                    if (dateOneBigger) {
                        requestData();
                    } else {
                        tvEnddate.setText(finishtime);
                        showToast("截止时间必须大于开始时间");
                    }

                }
            }
        }, nan6, yue6 - 1, ri6);
        datePickerDialog.show();

    }

    /**
     * End-label counterpart of selectMonthTime1. It writes and formats the chosen end date and
     * reloads if it is bigger than the start; the comparison is skipped when the start label is
     * empty.
     */
    private void selectMonthTime3() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                //调用API得到的所有月份都是按照0-11来算的
                tvEnddate.setText(i + "-" + (i1 + 1) + "-" + i2);
                String starttime = tvStartdate.getText().toString();
                String finishtime = tvEnddate.getText().toString();
                //测试时间格式转换
                String geshihua = DateUtils.formatDate(finishtime, "yyyy-MM-dd");
                Log.e("时间格式化", DateUtils.formatDate(finishtime, "yyyy-MM-dd"));
                tvEnddate.setText(geshihua);
                //当开始时间不为空时开始比较
                if (!starttime.equals("")) {
                    //比较结束时间是否大于开始时间，小于的话不让选择
                    //true，当前结束时间大于开始时间，可以得到数据
                    boolean dateOneBigger = DateUtil.isDateOneBigger(finishtime, starttime);
                    if (dateOneBigger) {
                        requestData();
                    } else {
                        // On rejection the end label is overwritten with the start label's text.
                        tvEnddate.setText(starttime);
                        showToast("截止时间必须大于开始时间");
                    }

                }


            }
        }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DATE));

        datePickerDialog.show();

    }

    /**
     * End-label version of selectMonthTime2, also taking a 1-based month.
     */
    private void selectMonthTime4(int nan6, int yue6, int ri6) {

        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                tvEnddate.setText(i + "-" +
                        (i1 + 1) +
                        "-" + i2);
                String starttime = tvStartdate.getText().toString();
                String finishtime = tvEnddate.getText().toString();
                //测试时间格式转换
                String geshihua = DateUtils.formatDate(finishtime, "yyyy-MM-dd");
                Log.e("时间格式化", DateUtils.formatDate(finishtime, "yyyy-MM-dd"));
                tvEnddate.setText(geshihua);
                //当开始时间不为空时开始比较
                if (!starttime.equals("")) {
                    //比较结束时间是否大于开始时间，小于的话不让选择
                    //true，当前结束时间大于开始时间，可以得到数据
                    boolean dateOneBigger = DateUtil.isDateOneBigger(finishtime, starttime);
                    if (dateOneBigger) {
                        requestData();
                    } else {
                        tvEnddate.setText(starttime);
                        showToast("截止时间必须大于开始时间");
                    }

                }
            }
        }, nan6, yue6 - 1, ri6);
        datePickerDialog.show();

    }

    /**
     * Pull-to-refresh reloads with whatever dates the labels show; requestData's callbacks stop
     * the spinner afterwards.
     */
    private class MyOnRefreshListenner implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {

            //我们一般会在这个方法中去请求数据
            requestData();

        }
    }
}
