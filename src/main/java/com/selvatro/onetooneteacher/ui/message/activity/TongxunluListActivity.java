/*
 * Shows the teacher's groups: processLogics sets up the toolbar and list, fetches the groups once
 * and fetches again on each pull to refresh. Each fetch replaces the shared rows field and hands
 * that same list to the adapter, showing an empty panel when nothing comes back. A tap reads rows
 * at the tapped position and opens the member screen with that group's ID. The adapter must exist
 * before the first response arrives, which is why initRecycleview runs before requestQunList.
 */
package com.selvatro.onetooneteacher.ui.message.activity;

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
import com.selvatro.onetooneteacher.ui.home.model.QunlistModel;
import com.selvatro.onetooneteacher.ui.message.adpter.QunListAdapter;
import com.selvatro.onetooneteacher.utils.ShareUtils;
import com.selvatro.onetooneteacher.view.RecyclerViewDivider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 通讯录: the teacher's groups. Tapping a group opens its members.
 */
public class TongxunluListActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.rel_list)
    RecyclerView relList;
    @BindView(R.id.rl_nodata)
    RelativeLayout rlNodata;
    @BindView(R.id.tv_tishiyu)
    TextView tvTishiyu;

    /**
     * Shared by the fetch callback and the click handler; null until the first successful fetch.
     */
    private List<QunlistModel.RowsBean> rows;
    private QunListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tongxunlu_list;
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
        // Runs after initRecycleview so that adapter is not null when onNext calls setNewData.
        requestQunList();
        srlRefresh.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.YELLOW);
        // The first load runs without the swipe spinner; only a pull starts it, and both callbacks
        // turn it off.
        srlRefresh.setRefreshing(false);
        srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestQunList();
            }
        });
    }

    private void requestQunList() {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("TeacherId", ShareUtils.getUserId(mContext));
        Observable<QunlistModel> observable = NetUtils.apiService.GetTeacherGroup(parameters);
        NetUtils.toSubscribe(observable, new ProgressSubscriber<>(mContext, new SubscriberOnNextListener<QunlistModel>() {
            @Override
            public void onNext(QunlistModel info) {
                Log.e("GetTeacherGroup", "----okok");
                // rows is the adapter's list, so click positions index what is shown.
                rows = info.getRows();
                // A null result and an empty one are handled alike, hiding the list behind the
                // no-data panel.
                if (rows == null || rows.size() == 0) {
                    rlNodata.setVisibility(View.VISIBLE);
                    relList.setVisibility(View.GONE);
                    tvTishiyu.setText("暂无群组");
                } else {
                    rlNodata.setVisibility(View.GONE);
                    relList.setVisibility(View.VISIBLE);
                }
                // Runs in both branches, so the adapter is handed each new result, empty or not.
                adapter.setNewData(rows);
                srlRefresh.setRefreshing(false);
            }

            @Override
            public void onError(String errMsg) {
                Log.e("GetTeacherGroup", "----nono");
                // On failure the list and panel are left as they were, so groups from an earlier
                // fetch stay visible.
                showToastDelayed(errMsg);
                // Stops a pull-to-refresh spinner here too, or it would keep turning after an
                // error.
                srlRefresh.setRefreshing(false);
            }
        }));
    }

    private void initRecycleview() {
        // rows is still null here; the real list arrives later through setNewData.
        adapter = new QunListAdapter(R.layout.qun_item, rows);
        relList.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        relList.setLayoutManager(layoutManager);
        relList.addItemDecoration(new RecyclerViewDivider(mContext, LinearLayoutManager.VERTICAL, 2,
                ContextCompat.getColor(mContext, R.color.backcolor)));
        // Taps are caught through the adapter library's touch listener on the RecyclerView rather
        // than on each row view.
        relList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                //群成员
                Bundle bundle = new Bundle();
                // The group's ID, not its LineGroupId, goes to the member screen under the key
                // QunId.
                bundle.putString("QunId", rows.get(i).getID());
                openActivity(AllpersonActivity.class, bundle);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    private void initToolbar() {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setLogo(null);
        toolbar.setTitleTextColor(ContextCompat.getColor(mContext, R.color.white));
        tvTitle.setText("通讯录");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar back arrow closes this screen; super still runs afterwards.
                finishActivity();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
