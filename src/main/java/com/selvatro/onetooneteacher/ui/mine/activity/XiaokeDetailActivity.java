/*
 * A detail screen that loads ClassAwayDetail rows for one class and the current teacher into a
 * pull-to-refresh list. The class key arrives as the "ClassId" intent extra from XiaokeActivity
 * and is stored in initView, before processLogics sends the first request. Each refresh repeats
 * the request with the same two keys and replaces the adapter data. An empty placeholder replaces
 * the list when the reported total is zero. Unlike the list screen, rows here open nothing on tap.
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

import com.selvatro.onetooneteacher.R;
import com.selvatro.onetooneteacher.base.BaseActivity;
import com.selvatro.onetooneteacher.net.NetUtils;
import com.selvatro.onetooneteacher.net.subsrcibers.ProgressSubscriber;
import com.selvatro.onetooneteacher.net.subsrcibers.SubscriberOnNextListener;
import com.selvatro.onetooneteacher.ui.mine.adpter.KexiaoDetailAdapter;
import com.selvatro.onetooneteacher.ui.mine.model.KexiaoDetailModel;
import com.selvatro.onetooneteacher.utils.ShareUtils;
import com.selvatro.onetooneteacher.view.RecyclerViewDivider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class XiaokeDetailActivity extends BaseActivity {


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
     * Null until the first response and replaced on each one; only the adapter reads the rows
     * here.
     */
    private List<KexiaoDetailModel.RowsBean> rows;

    private KexiaoDetailAdapter adapter;

    private String classId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_xiaoke_detail;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // classId is read once, before the first request. If the extra is missing, it stays null
        // and is put into the request map as-is.
        classId = getIntent().getStringExtra("ClassId");
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void processLogics(Bundle savedInstanceState) {
        initToolbar();
        initRecycleview();
        requestData();
        /**
         * 设置进度条的颜色主题
         */
        srlRefresh.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.YELLOW);
        srlRefresh.setRefreshing(false);
        srlRefresh.setOnRefreshListener(new MyOnRefreshListenner());

    }

    private void requestData() {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("TeacherID", ShareUtils.getUserId(mContext));
        parameters.put("ClassID", classId);
        // TeacherID and ClassID are both sent; swiping to refresh reuses the classId read at
        // start.
        Observable observable = NetUtils.apiService.ClassAwayDetail(parameters);

        NetUtils.toSubscribe(observable, new ProgressSubscriber<>(mContext, new SubscriberOnNextListener<KexiaoDetailModel>() {

            @Override
            public void onNext(KexiaoDetailModel info) {
                // Both log lines here reuse the "ClassAway" tag.
                Log.e("ClassAway", "----okok");
                // As on the list screen, getTotal() decides visibility: 0 shows rlNodata, any
                // other total shows the list whatever the row count.
                if (info.getTotal() == 0) {
                    rlNodata.setVisibility(View.VISIBLE);
                    relList.setVisibility(View.GONE);
                } else {
                    rlNodata.setVisibility(View.GONE);
                    relList.setVisibility(View.VISIBLE);
                }
                rows = info.getRows();
                adapter.setNewData(rows);
                // Stopping the spinner in both callbacks ends a swipe refresh whatever the
                // outcome.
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
        // Built with rows still null, so it starts empty until setNewData supplies data.
        adapter = new KexiaoDetailAdapter(R.layout.xiaoke_detail_item, rows);
        relList.setAdapter(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        relList.setLayoutManager(layoutManager);
        relList.addItemDecoration(new RecyclerViewDivider(mContext, LinearLayoutManager.VERTICAL, 10, ContextCompat.getColor(mContext, R.color.backcolor)));


    }

    /**
     * A swipe simply repeats requestData with the stored classId.
     */
    private class MyOnRefreshListenner implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            requestData();
        }

    }

    /**
     * As on the other screens, the title text goes into tvTitle and the navigation icon is handled
     * as android.R.id.home.
     */
    private void initToolbar() {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setLogo(null);
        toolbar.setTitleTextColor(ContextCompat.getColor(mContext, R.color.baise));
        // 设置title
        tvTitle.setText("消课详情");

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The back icon closes the screen and returns to the list.
            case android.R.id.home:
                finishActivity();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


}
