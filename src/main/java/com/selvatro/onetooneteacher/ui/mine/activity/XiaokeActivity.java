/*
 * A list screen that loads the current teacher's ClassAway records into a pull-to-refresh
 * RecyclerView. requestData runs once at start and again on every swipe refresh. Each response
 * replaces the shared rows list and the adapter data. The list or the rlNodata placeholder is
 * shown depending on the reported total. Tapping a row opens XiaokeDetailActivity with that row's
 * ClassID in the "ClassId" extra, which the detail screen reads back.
 */
package com.selvatro.onetooneteacher.ui.mine.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selvatro.onetooneteacher.R;
import com.selvatro.onetooneteacher.base.BaseActivity;
import com.selvatro.onetooneteacher.net.NetUtils;
import com.selvatro.onetooneteacher.net.subsrcibers.ProgressSubscriber;
import com.selvatro.onetooneteacher.net.subsrcibers.SubscriberOnNextListener;
import com.selvatro.onetooneteacher.ui.mine.adpter.DaokeListAdapter;
import com.selvatro.onetooneteacher.ui.mine.model.XiaokeListModel;
import com.selvatro.onetooneteacher.utils.ShareUtils;
import com.selvatro.onetooneteacher.view.RecyclerViewDivider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class XiaokeActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.rl_nodata)
    RelativeLayout rlNodata;
    @BindView(R.id.tv_tishiyu)
    TextView tvTishiyu;
    @BindView(R.id.rel_list)
    RecyclerView relList;

    /**
     * Null until the first successful response, then replaced wholesale on each response. The row
     * click handler indexes into it, so it must be the same list the adapter shows.
     */
    private List<XiaokeListModel.RowsBean> rows;

    private DaokeListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_xiaoke;
    }

    @Override
    public void onClick(View v) {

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
        // The first load starts before the refresh listener is attached; later loads come only
        // from swipes.
        requestData();
        /**
         * 设置进度条的颜色主题
         */
        srlRefresh.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.YELLOW);
        srlRefresh.setRefreshing(false);
        srlRefresh.setOnRefreshListener(new MyOnRefreshListenner());

    }

    /**
     * The request sends only TeacherID, read from ShareUtils each time, so a changed stored ID is
     * picked up on refresh.
     */
    private void requestData() {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("TeacherID", ShareUtils.getUserId(mContext));
        Observable observable = NetUtils.apiService.ClassAway(parameters);

        NetUtils.toSubscribe(observable, new ProgressSubscriber<>(mContext, new SubscriberOnNextListener<XiaokeListModel>() {

            @Override
            public void onNext(XiaokeListModel info) {
                Log.e("ClassAway", "----okok");
                // Visibility follows getTotal(), not the size of the rows list. For example, a
                // total of 0 shows rlNodata and hides the list, while a total of 3 shows the list
                // even if getRows() comes back empty.
                if (info.getTotal() == 0) {
                    rlNodata.setVisibility(View.VISIBLE);
                    relList.setVisibility(View.GONE);
                } else {
                    rlNodata.setVisibility(View.GONE);
                    relList.setVisibility(View.VISIBLE);
                }
                rows = info.getRows();
                // setNewData replaces rather than appends, so a refresh never duplicates rows.
                adapter.setNewData(rows);
                // The spinner is stopped on both success and error; otherwise a swipe refresh
                // would keep spinning.
                srlRefresh.setRefreshing(false);
            }

            @Override
            public void onError(String errMsg) {
                Log.e("ClassAway", "----nono");
                showToastDelayed(errMsg);
                srlRefresh.setRefreshing(false);
            }
        }));

    }

    private void initRecycleview() {
        // rows is still null here, so the adapter starts empty; data arrives later through
        // setNewData.
        adapter = new DaokeListAdapter(R.layout.daoke_item, rows);
        relList.setAdapter(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        relList.setLayoutManager(layoutManager);
        relList.addItemDecoration(new RecyclerViewDivider(mContext, LinearLayoutManager.VERTICAL, 10, ContextCompat.getColor(mContext, R.color.backcolor)));
        // Taps are caught through a RecyclerView item-touch listener, not set on the adapter.
        relList.addOnItemTouchListener(new OnItemClickListener() {

            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The position indexes rows, which holds the same list as the adapter. The key
                // "ClassId" must match the getStringExtra key in XiaokeDetailActivity.
                bundle.putString("ClassId", rows.get(position).getClassID());
                openActivity(XiaokeDetailActivity.class, bundle);
            }
        });

    }

    /**
     * Each swipe runs a full reload with the same parameters as the first load.
     */
    private class MyOnRefreshListenner implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            requestData();
        }

    }

    private void initToolbar() {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setLogo(null);
        toolbar.setTitleTextColor(ContextCompat.getColor(mContext, R.color.baise));
        // 设置title
        tvTitle.setText("消课记录");

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // This is the toolbar back icon, since the toolbar is set as the support action bar.
            case android.R.id.home:
                finishActivity();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


}
