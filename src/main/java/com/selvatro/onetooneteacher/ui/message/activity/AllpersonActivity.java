/*
 * Shows the members of one group in a five-column grid, loaded from the server by the group id
 * passed in the launching intent. processLogics sets up the toolbar, builds the adapter and grid,
 * then fires the first request, and swipe-to-refresh reruns the same request. Each response
 * replaces both the rows field and the adapter's data, and the click listener reads rows by
 * position. Tapping any member other than the current user stores that member's details through
 * DemoHelper and opens MessageActivity as a single chat.
 */
package com.selvatro.onetooneteacher.ui.message.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selvatro.onetooneteacher.DemoHelper;
import com.selvatro.onetooneteacher.R;
import com.selvatro.onetooneteacher.base.BaseActivity;
import com.selvatro.onetooneteacher.net.NetUtils;
import com.selvatro.onetooneteacher.net.subsrcibers.ProgressSubscriber;
import com.selvatro.onetooneteacher.net.subsrcibers.SubscriberOnNextListener;
import com.selvatro.onetooneteacher.ui.message.adpter.PersonListAdapter;
import com.selvatro.onetooneteacher.ui.message.model.QunmenberlistModel;
import com.selvatro.onetooneteacher.utils.ShareUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class AllpersonActivity extends BaseActivity {

    @BindView(R.id.rel_list)
    RecyclerView relList;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    /**
     * Replaced wholesale by each successful response; the click handler indexes into it, so it
     * must stay the same list the adapter shows.
     */
    private List<QunmenberlistModel.RowsBean.MembersBean> rows;
    private PersonListAdapter adapter;

    private String qunId;
    @Override
    protected int getLayoutId() {
        return  R.layout.activity_allperson;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // If the intent has no "QunId" extra this is null, and null is then sent as GroupId.
        qunId = getIntent().getStringExtra("QunId");

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void processLogics(Bundle savedInstanceState) {
        initToolbar();
        // Must run before the request, because onNext calls adapter.setNewData.
        initRecycleview();
        requestPersonList();

        //设置刷新控件内部圆圈的颜色
        srlRefresh.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.YELLOW);
        // The refresh indicator is cleared in both onNext and onError, so a finished request never
        // leaves it spinning.
        srlRefresh.setRefreshing(false);
        //设置刷新监听器
        srlRefresh.setOnRefreshListener(new MyOnRefreshListenner());

    }

    private class MyOnRefreshListenner implements SwipeRefreshLayout.OnRefreshListener{

        @Override
        public void onRefresh() {
            // A pull sends exactly the same GroupId request again; nothing is paged or appended.
            requestPersonList();
        }
    }


    private void requestPersonList(){
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("GroupId", qunId);

        Observable observable = NetUtils.apiService.GetGroupMember(parameters);
        NetUtils.toSubscribe(observable, new ProgressSubscriber<>(mContext, new SubscriberOnNextListener<QunmenberlistModel>() {
            @Override
            public void onNext(QunmenberlistModel info) {
                Log.e("Tuijian", "----okok");
                // The same list object goes to the adapter on the next line, so positions in the
                // click handler line up with what is displayed.
                rows = info.getRows().getMembers();

                adapter.setNewData(rows);
                srlRefresh.setRefreshing(false);

            }

            @Override
            public void onError(String errMsg) {
                Log.e("Tuijian", "----nono");
                showToastDelayed(errMsg);
                srlRefresh.setRefreshing(false);
            }
        }));
    }

    private void initRecycleview() {
        // The data is supplied later through setNewData once the request answers.
        adapter = new PersonListAdapter(R.layout.person_item, rows);
        relList.setAdapter(adapter);
        // Five spans per row, vertically: for example, 12 members fill two full rows and leave 2
        // on a third.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext,5);
        //设置布局管理器
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        relList.setLayoutManager(layoutManager);
        relList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // i is the tapped adapter position, used directly as an index into rows.
                String lineId = rows.get(i).getLineStudentId();
                String userHead = rows.get(i).getUserHead();
                String userName = rows.get(i).getUserName();
                if (lineId!=null) {
                    // Tapping your own entry, matched against the stored Easemob id, does nothing.
                    if (lineId.equals(ShareUtils.getEasemobID(mContext))) {

                    } else {
                        // The tapped member's id, name and avatar are saved before the chat screen
                        // is started.
                        DemoHelper.getInstance().saveclickheadpersoninfo(lineId,userName,userHead);

                        Intent intent = new Intent(mContext, MessageActivity.class);

                        intent.putExtra("userId", lineId);
                        // 1: single chat
                        intent.putExtra("chatType", 1);
                        startActivity(intent);
                    }
                }else{
                    // Shown when the member has no chat id, so no chat is opened.
                    showToast("未获取到学生聊天账号");
                }
            }
        });

    }


    private void initToolbar() {
        // The native title is blanked because tvTitle carries the visible title text.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setLogo(null);
        toolbar.setTitleTextColor(ContextCompat.getColor(mContext, R.color.white));
        tvTitle.setText("群成员");

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's back icon arrives as android.R.id.home; after finishActivity the item
            // still falls through to the superclass handler.
            case android.R.id.home:
                finishActivity();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
