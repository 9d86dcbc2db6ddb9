/*
 * Shows the notice list from QueryNotice and opens a notice's detail screen on tap. processLogics
 * builds the toolbar and list, then loads, and pull-to-refresh calls the same requestGonggao. Each
 * successful response swaps in a new rows list, which both the adapter and the tap handler read,
 * and chooses between the list and the no-data panel.
 */
package com.selvatro.onetooneteacher.ui.home.activity;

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
import com.selvatro.onetooneteacher.ui.home.adpter.GonggaoAdapter;
import com.selvatro.onetooneteacher.ui.home.model.GonggaoModel;
import com.selvatro.onetooneteacher.view.RecyclerViewDivider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 公告
 */
public class GonggaoActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_tishiyu)
    TextView tvTishiyu;
    @BindView(R.id.rl_nodata)
    RelativeLayout rlNodata;
    @BindView(R.id.rel_list)
    RecyclerView relList;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;

    private GonggaoAdapter adapter;
    /**
     * Null until the first successful response; afterwards the same list the adapter shows, so a
     * tapped position indexes it directly.
     */
    private List<GonggaoModel.RowsBean> rows;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gonggao;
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

        requestGonggao();

        srlRefresh.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.YELLOW);
        srlRefresh.setRefreshing(false);
        srlRefresh.setOnRefreshListener(new MyOnRefreshListenner());

    }

    /**
     * 请求公告
     */
    private void requestGonggao() {
        // The map stays empty, so every call is the same request and its result replaces the whole
        // list.
        Map<String, Object> parameters = new HashMap<>();
        Observable observable = NetUtils.apiService.QueryNotice(parameters);
        NetUtils.toSubscribe(observable, new ProgressSubscriber(mContext, new SubscriberOnNextListener<GonggaoModel>() {

            @Override
            public void onNext(GonggaoModel info) {
                Log.e("公告 ", "----okokok");
                // Visibility follows the server's total rather than the size of rows: a total of 0
                // shows the no-data panel and hides the list, and any other total shows the list.
                if (info.getTotal() == 0) {
                    rlNodata.setVisibility(View.VISIBLE);
                    relList.setVisibility(View.GONE);
                } else {
                    rlNodata.setVisibility(View.GONE);
                    relList.setVisibility(View.VISIBLE);
                }

                rows = info.getRows();

                adapter.setNewData(rows);
                srlRefresh.setRefreshing(false);
            }

            @Override
            public void onError(String errMsg) {
                // Errors only stop the spinner; the previous list and panel state stay on screen
                // and no message is shown.
                Log.e("公告", "----nono");

                srlRefresh.setRefreshing(false);

            }
        }));
    }


    private void initRecycleview() {
        adapter = new GonggaoAdapter(R.layout.gonggao_item, rows);
        relList.setAdapter(adapter);
        //为了便于操作，采用LinearLayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        relList.setLayoutManager(layoutManager);
        relList.addItemDecoration(new
                RecyclerViewDivider(mContext, LinearLayoutManager.VERTICAL, 10, ContextCompat.getColor(mContext, R.color.backcolor)));

        //item点击事件：打开公告详情
        relList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

                // The keys Title and Content match the extras GonggaoDetailActivity reads in
                // initView, where Content is rendered as HTML.
                Bundle bundle = new Bundle();
                bundle.putString("Title",rows.get(i).getAnnounceName());
                bundle.putString("Content",rows.get(i).getContent());

                openActivity(GonggaoDetailActivity.class,bundle);

            }
        });

    }


    @Override
    public void onClick(View v) {

    }


    private class MyOnRefreshListenner implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // Same path as the first load, so the spinner is stopped in onNext or onError.
            requestGonggao();
        }
    }


    /**
     * 初始化toolbar
     */
    private void initToolbar() {
        toolbar.setTitle("");
        //设置actionbar
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setLogo(null);
        toolbar.setTitleTextColor(ContextCompat.getColor(mContext, R.color.baise));
        tvTitle.setText("公告");

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finishActivity();
                break;

        }
        return super.onOptionsItemSelected(item);
    }
}
