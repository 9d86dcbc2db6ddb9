/*
 * Lists a teacher's class sessions for a chosen day, lets the teacher change the day with a date
 * picker, and opens roll call for a session. The query uses the teacher id from ShareUtils and the
 * date text currently in tvDate, so tvDate is the single source of the query date. Each response
 * replaces the shared rows field, switches between the list and the empty-data view, and feeds the
 * adapter. A click on a row's roll-call button compares the session's open date with the current
 * time and either shows a toast or opens StudentListActivity with the session id and formatted
 * time.
 */
package com.selvatro.onetooneteacher.ui.home.activity;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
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

import com.selvatro.onetooneteacher.R;
import com.selvatro.onetooneteacher.base.BaseActivity;
import com.selvatro.onetooneteacher.net.NetUtils;
import com.selvatro.onetooneteacher.net.subsrcibers.ProgressSubscriber;
import com.selvatro.onetooneteacher.net.subsrcibers.SubscriberOnNextListener;
import com.selvatro.onetooneteacher.ui.dianming.activity.StudentListActivity;
import com.selvatro.onetooneteacher.ui.home.adpter.LoudakaListAdapter;
import com.selvatro.onetooneteacher.ui.home.model.LoudakaModel;
import com.selvatro.onetooneteacher.utils.DateUtil;
import com.selvatro.onetooneteacher.utils.DateUtils;
import com.selvatro.onetooneteacher.utils.ShareUtils;
import com.selvatro.onetooneteacher.view.RecyclerViewDivider;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 查漏补缺
 */
public class YujingActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_tishiyu)
    TextView tvTishiyu;
    @BindView(R.id.rel_list)
    RecyclerView relList;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.rl_nodata)
    RelativeLayout rlNodata;
    private Calendar mCalendar;
    private List<LoudakaModel.RowsBean> rows;
    private LoudakaListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yujing;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // The input type is set to none, so the date text is changed by code only, from the picker
        // and the initial value.
        tvDate.setInputType(InputType.TYPE_NULL);
        mCalendar = Calendar.getInstance();
        // The initial date text must split on "-" into three integers, because onViewClicked
        // parses it that way.
        tvDate.setText(DateUtils.getCurrentTime2());

    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void processLogics(Bundle savedInstanceState) {
        // The adapter has to be created before requestList, because the response handler calls
        // adapter.setNewData.
        initToolbar();
        initRecycleview();
        requestList();
        srlRefresh.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.YELLOW);
        srlRefresh.setRefreshing(false);
        srlRefresh.setOnRefreshListener(new MyOnRefreshListenner());
    }

    /**
     * 请求列表
     */
    private void requestList() {
        Map<String, Object> params = new HashMap<>();
        params.put("TeacherID", ShareUtils.getUserId(mContext));
        // The query date is whatever tvDate shows; after a picker choice it is unpadded
        // year-month-day text.
        params.put("Time", tvDate.getText().toString());
        Observable<LoudakaModel> observable = NetUtils.apiService.QueryLeakFilling(params);
        NetUtils.toSubscribe(observable, new ProgressSubscriber<>(mContext, new SubscriberOnNextListener<LoudakaModel>() {
            @Override
            public void onNext(LoudakaModel info) {
                Log.e("Jifen", "----okok");
                rows = info.getRows();
                // An empty result hides the list and shows the no-data layout; any non-empty
                // result does the reverse.
                if (rows.size() > 0) {
                    rlNodata.setVisibility(View.GONE);
                    relList.setVisibility(View.VISIBLE);
                } else {
                    rlNodata.setVisibility(View.VISIBLE);
                    relList.setVisibility(View.GONE);
                }
                adapter.setNewData(rows);
                // Both callbacks stop the refresh spinner, so a refresh ends whether the request
                // succeeds or fails.
                srlRefresh.setRefreshing(false);
            }

            @Override
            public void onError(String errMsg) {
                Log.e("Jifen", "----nono");
                showToastDelayed(errMsg);
                srlRefresh.setRefreshing(false);
            }
        }));

    }

    /**
     * 初始化列表
     */
    private void initRecycleview() {
        // rows is null at this point; data arrives through setNewData after the first response.
        adapter = new LoudakaListAdapter(R.layout.yujing_item, rows);
        relList.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        relList.setLayoutManager(layoutManager);

        // 设置分割线
        relList.addItemDecoration(new RecyclerViewDivider(mContext, LinearLayoutManager.VERTICAL, 2, ContextCompat.getColor(mContext, R.color.backcolor)));
        adapter.myCallback(new LoudakaListAdapter.Callback() {
            @Override
            public void listen(View v, int position) {
                // Only the roll-call button id is handled; clicks on any other view in the row are
                // ignored.
                switch (v.getId()) {
                    case R.id.tv_dianming:
                        //补漏补缺，判断点名时间
                        String s = rows.get(position).getOpenDate();
                        // The open date goes through geshihua and convertToDateTime3 so it can be
                        // compared with getCurrentTime2 in the same form.
                        String s1 = DateUtils.convertToDateTime3(DateUtils.geshihua(s));
                        Log.e("时间", s1);
                        // If the current time is the bigger date, the roll-call time has passed
                        // and only a toast is shown.
                        if (DateUtil.isDateOneBigger(DateUtils.getCurrentTime2(), s1)) {
                            showToast("已过打卡时间");
                        } else {
                            String openId = rows.get(position).getOpenId();
                            String openDate = rows.get(position).getOpenDate();
                            // Converted the same way as s1, so the "Time" handed to
                            // StudentListActivity equals the value just compared.
                            String s2 = DateUtils.convertToDateTime3(DateUtils.geshihua(openDate));
                            Bundle b = new Bundle();
                            b.putString("ClassOpenId", openId);
                            b.putString("Time", s2);
                            // StudentListActivity receives the session id under "ClassOpenId" and
                            // the formatted date under "Time".
                            openActivity(StudentListActivity.class, b);
                        }

                        break;
                }
            }
        });


    }

    /**
     * 初始化toolbar
     */
    private void initToolbar() {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setLogo(null);// 如果设置了图片就先删除图片

        toolbar.setTitleTextColor(ContextCompat.getColor(mContext, R.color.baise));
        // The visible title comes from the custom tvTitle view, since the toolbar's own title is
        // cleared above.
        tvTitle.setText("查漏补缺");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The back icon arrives as android.R.id.home and closes the screen, and super
                // still runs afterward.
                finishActivity();
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 选择日期
     */

    private void selectMonthTime4(int nan6, int yue6, int ri6) {

        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // monthOfYear is 0-based, so adding 1 writes month 0 as 1; the parts are not
                // zero-padded. This text is read back by onViewClicked and sent as the query date.
                tvDate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                // Choosing a date immediately reloads the list for that date.
                requestList();
            }
        }, nan6, yue6 - 1, ri6);

        datePickerDialog.show();
    }

    @OnClick(R.id.tv_date)
    public void onViewClicked() {
        // Expects exactly three "-"-separated integer parts (year, month, day) in the current date
        // text.
        String[] d = tvDate.getText().toString().split("-");
        // Opens the picker on the date already shown, so the dialog starts from the last chosen or
        // initial date.
        selectMonthTime4(Integer.parseInt(d[0]), Integer.parseInt(d[1]), Integer.parseInt(d[2]));
    }

    /**
     * 刷新回调
     */
    private class MyOnRefreshListenner implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // Refreshing reloads the list for the date currently shown, not for today.
            requestList();
        }
    }
}
