/*
 * Lists the teacher's comment templates, lets one be chosen and returns its content to the caller.
 * processLogics creates the adapter and then requestMoban, which loads the templates for the user
 * id in ShareUtils and hands the rows to the adapter. A tap passes the index to the adapter and
 * stores that row's content in stringchoose. The confirm button returns that content under
 * "StringChoose" with result code 101. If nothing was tapped, it shows a toast instead.
 */
package com.selvatro.onetooneteacher.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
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
import com.selvatro.onetooneteacher.ui.home.adpter.MobanListAdapter;
import com.selvatro.onetooneteacher.ui.home.model.MobanListModel;
import com.selvatro.onetooneteacher.utils.ShareUtils;
import com.selvatro.onetooneteacher.view.RecyclerViewDivider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Describe:评价模板
 */

public class NormalPingActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rel_list)
    RecyclerView relList;

    /**
     * Index of the last tapped row; it stays -1 until a tap.
     */
    private int position = -1;
    /**
     * Null until requestMoban succeeds; the tap handler reads content from this list by index.
     */
    private List<MobanListModel.RowsBean> rows;
    private MobanListAdapter adapter;
    /**
     * Content of the tapped template. Null means no choice yet, which the confirm button checks.
     */
    private String stringchoose;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_normal_ping;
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
        // The adapter exists before the request starts, so onNext can always call setNewData on
        // it.
        requestMoban();
    }

    private void requestMoban() {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("TeachaerID", ShareUtils.getUserId(mContext));
        Observable observable = NetUtils.apiService.QueryTemplate(parameters);
        NetUtils.toSubscribe(observable, new ProgressSubscriber<MobanListModel>(mContext, new SubscriberOnNextListener<MobanListModel>() {
            @Override
            public void onNext(MobanListModel info) {
                Log.e("Jifen", "----okok");
                // The field and the adapter get the same list, so the index the adapter reports
                // for a tap is also the right index into rows.
                rows = info.getRows();
                adapter.setNewData(rows);
            }

            @Override
            public void onError(String errMsg) {
                Log.e("Jifen", "----nono");
                // A failed load shows the error message through showToastDelayed and leaves the
                // list as it was.
                showToastDelayed(errMsg);
            }
        }));
    }

    @Override
    public void onClick(View view) {

    }


    @OnClick(R.id.tv_sure)
    public void onViewClicked() {
        // Confirming before any tap leaves stringchoose null and shows a toast instead of closing.
        if (stringchoose != null) {
            Intent intent = new Intent();
            intent.putExtra("StringChoose", stringchoose);
            // The caller tells this result apart by code 101.
            setResult(101, intent);
            finishActivity();
        } else {
            showToast("请选择一个模板");
        }

    }

    private void initRecycleview() {
        adapter = new MobanListAdapter(R.layout.moban_item, rows);
        relList.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        relList.setLayoutManager(layoutManager);
        relList.addItemDecoration(new RecyclerViewDivider(mContext, LinearLayoutManager.VERTICAL, 1, ContextCompat.getColor(mContext, R.color.backcolor)));
        relList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The tapped index goes to the adapter, and the same row's content becomes the
                // value the confirm button returns; tapping another row replaces both.
                adapter.setIndex(i);
                position = i;
                stringchoose = rows.get(i).getContent();
            }
        });
    }

    private void initToolbar() {
        // The toolbar title is cleared because the visible title is set on tvTitle.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setLogo(null);
        toolbar.setTitleTextColor(ContextCompat.getColor(mContext, R.color.baise));
        tvTitle.setText("评价模板");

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
