/*
 * Shows the signed-in student's submitted opinions as a list that loads ten rows per request, with
 * pull-to-refresh and load-more at the bottom. processLogics sets up the toolbar and list, fires
 * the first request for page 0, then wires the refresh and scroll listeners. currentPage and total
 * are shared between those listeners and requestData's callbacks: onBottom reads both, onNext sets
 * total, and onError steps currentPage back. Page 0 replaces the adapter's data and later pages
 * append to it.
 */
package com.selvatro.onetooneteacher.ui.mine.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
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
import com.selvatro.onetooneteacher.ui.mine.adpter.HelpiListAdpter;
import com.selvatro.onetooneteacher.ui.mine.model.HelpOpinionModel;
import com.selvatro.onetooneteacher.utils.ShareUtils;
import com.selvatro.onetooneteacher.view.RecycleViewScrollerListener;
import com.selvatro.onetooneteacher.view.RecyclerViewDivider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * @Description: 反馈列表
 */
public class FankuiListActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.rel_list)
    RecyclerView relList;
    private HelpiListAdpter adapter;
    private List<HelpOpinionModel.RowsBean> rows;
    /**
     * Total row count reported by the last successful response; it is 0 until the first response
     * arrives, so onBottom loads nothing before then.
     */
    private int total;
    @BindView(R.id.tv_fankui)
    TextView tvFankui;
    @BindView(R.id.tv_tishiyu)
    TextView tvTishiyu;
    @BindView(R.id.rl_nodata)
    RelativeLayout rlNodata;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_fankui_list;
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
        //初始化列表
        initRecycleview();
        //发请求
        requestData(currentPage);

        srlRefresh.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.YELLOW);
        srlRefresh.setRefreshing(false);
        srlRefresh.setOnRefreshListener(new MyOnRefreshListenner());


        relList.addOnScrollListener(new RecycleViewScrollerListener() {
            @Override
            public void onBottom() {
                super.onBottom();
                Log.e("XZ1XZXZX", "我来了2");
                // Loads the next page only if rows remain past the current one; with total 25,
                // page 0 gives 10<25 and loads page 1, page 1 gives 20<25 and loads page 2 (rows
                // 20 to 24), and page 2 gives 30, which is not below 25, so the toast is shown.
                if ((currentPage + 1) * 10 < total) {
                    currentPage++;
                    requestData(currentPage);
                } else {
                    showToast("没有更多数据");
                }
                Log.e("XZ1XZXZX", currentPage + "");

            }
        });

    }


    /**
     * Zero-based page index. Only onBottom advances it, a failed page load steps it back, and
     * pull-to-refresh sets it back to 0.
     */
    private int currentPage = 0;//当前页

    /**
     * 网络请求
     */
    private void requestData(final int page) {

        Map<String, Object> map = new HashMap<>();
        // Start is a row offset rather than a page number, so page 2 asks for rows starting at 20;
        // Rows must stay 10 to match the 10 used in onBottom.
        map.put("Start", page * 10);
        map.put("Rows", 10);
        map.put("StudentId", ShareUtils.getUserId(mContext));

        Observable observable = NetUtils.apiService.GetStudentOpinion(map);
        NetUtils.toSubscribe(observable, new ProgressSubscriber<>(mContext, new SubscriberOnNextListener<HelpOpinionModel>() {

            @Override
            public void onNext(HelpOpinionModel info) {
                Log.e("CourseEvaluate", "----okok");
                srlRefresh.setRefreshing(false);
                total = info.getTotal();
                // The empty view and the list are switched on total, not on the size of this
                // page's rows.
                if (info.getTotal() == 0) {
                    rlNodata.setVisibility(View.VISIBLE);
                    relList.setVisibility(View.GONE);
                } else {
                    rlNodata.setVisibility(View.GONE);
                    relList.setVisibility(View.VISIBLE);
                }

                rows = info.getRows();
                // Page 0 replaces everything, so a pull-to-refresh drops all earlier pages instead
                // of appending duplicates.
                if (page == 0) {
                    adapter.setNewData(rows);
                } else {
                    adapter.addData(rows);
                }
            }

            @Override
            public void onError(String errMsg) {

                Log.e("CourseEvaluate", "----nono");
                // A page that failed to load is asked for again at the next bottom.
                if (page > 0) {
                    currentPage = page - 1;
                }
                // The spinner is cleared on failure as well as on success, or a failed refresh
                // would keep spinning.
                srlRefresh.setRefreshing(false);
                showToastDelayed(errMsg);
            }
        }));
    }

    /**
     * 列表的初始化
     */
    private void initRecycleview() {
        // rows is still null here because no response has arrived; the adapter gets its data later
        // through setNewData and addData.
        adapter = new HelpiListAdpter(R.layout.fankui_item, rows);
        relList.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        relList.setLayoutManager(layoutManager);
        relList.addItemDecoration(new RecyclerViewDivider(
                mContext, LinearLayoutManager.VERTICAL, 10,
                ContextCompat.getColor(mContext, R.color.backcolor)));
        relList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Any row opens the same detail screen; the position is not read here.
                openActivity(FankuiDetailActivity.class);
            }
        });
    }

    /**
     * 下拉刷新内部类
     */
    private class MyOnRefreshListenner implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // Resetting currentPage before the request keeps onBottom's next-page check counting
            // from page 0 again.
            currentPage = 0;
            requestData(0);
        }
    }

    private void initToolbar() {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setLogo(null);
        toolbar.setTitleTextColor(ContextCompat.getColor(mContext, R.color.baise));
        tvTitle.setText("帮助与反馈");

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's navigation icon arrives as android.R.id.home, so the back arrow
                // closes this screen.
                finishActivity();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {

    }

    @OnClick(R.id.tv_fankui)
    public void onViewClicked() {

        // The tv_fankui text opens FankuiActivity.
        openActivity(FankuiActivity.class);

    }
}
