/*
 * Lists the signed-in teacher's past comments and opens the detail screen for a tapped one.
 * processLogics sets up the toolbar, builds the list with no data, then requests the comments
 * keyed by the stored user id; a successful reply replaces the adapter's data. The rows field is
 * shared between the reply callback and the click listener, which uses it to find the tapped
 * comment's ID and passes that as the "Id" extra DianpingDetailActivity reads.
 */
package com.selvatro.onetooneteacher.ui.home.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import com.selvatro.onetooneteacher.ui.home.adpter.HistoryListAdapter;
import com.selvatro.onetooneteacher.ui.home.model.HistoryListModel;
import com.selvatro.onetooneteacher.utils.ShareUtils;
import com.selvatro.onetooneteacher.view.RecyclerViewDivider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 点评历史
 */

public class DianpingHistoryActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rel_list)
    RecyclerView relList;
    @BindView(R.id.rl_nodata)
    RelativeLayout rlNodata;
    @BindView(R.id.tv_tishiyu)
    TextView tvTishiyu;
    private HistoryListAdapter adapter;
    /**
     * The same list handed to the adapter on success; it is null until the first successful reply,
     * and click positions index into it, so it must stay the list the adapter shows.
     */
    private List<HistoryListModel.RowsBean> rows;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dianping_history;
    }

    @Override
    public void onClick(View view) {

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
        // The adapter must exist before the request, because onNext calls setNewData on it.
        initRecycleview();
        requestDatalist();
    }
    private void requestDatalist() {
        Map<String,Object> map = new HashMap<>();
        // The teacher id comes from ShareUtils storage rather than the intent, so the list follows
        // whoever is stored as the current user.
        map.put("TeachaerID", ShareUtils.getUserId(mContext));
        Observable<HistoryListModel> observable= NetUtils.apiService.QueryClassComment(map);
        NetUtils.toSubscribe(observable, new ProgressSubscriber<HistoryListModel>(mContext, new SubscriberOnNextListener<HistoryListModel>() {
            @Override
            public void onNext(HistoryListModel info) {
                Log.e("Jifen", "----okok" );
                // Only code 0 updates the list; any other code is dropped without a message,
                // leaving the list as it was.
                if (info.getCode()==0){
                    rows = info.getRows();
                    adapter.setNewData(rows);
                }

            }

            @Override
            public void onError(String errMsg) {
                Log.e("Jifen", "----nono" );
                showToastDelayed(errMsg);

            }
        }));
    }
    private void initRecycleview() {
        // The adapter is created before any data arrives, so rows is still null at this point.
        adapter = new HistoryListAdapter(R.layout.history_item, rows);
        relList.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        relList.setLayoutManager(layoutManager);
        relList.addItemDecoration(new RecyclerViewDivider(mContext, LinearLayoutManager.VERTICAL, 10,
                ContextCompat.getColor(mContext, R.color.backcolor)));

        relList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Position i maps straight into rows; for example, tapping the third item (i = 2)
                // sends rows.get(2).getID() as "Id", which needs rows to match the adapter's data.
                String id = rows.get(i).getID();
                Bundle bundle = new Bundle();
                bundle.putString("Id",id);
                openActivity(DianpingDetailActivity.class,bundle);
            }
        });
    }
    private void initToolbar() {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setLogo(null);
        toolbar.setTitleTextColor(ContextCompat.getColor(mContext, R.color.baise));
        tvTitle.setText("点评历史");
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            case android.R.id.home:
                // The back arrow set in initToolbar reports as android.R.id.home; the activity is
                // finished and the event still passes on to super.
                this.finishActivity();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
