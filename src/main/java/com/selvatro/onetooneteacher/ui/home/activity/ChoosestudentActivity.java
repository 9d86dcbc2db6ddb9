/*
 * Loads the students of one class, named by the "OpenId" extra, shows them as a tickable list, and
 * opens evaluation screens for one student or for every ticked student. processLogics sets up the
 * toolbar, list and pull-to-refresh, then calls requestData, whose success path replaces rows and
 * the adapter's data. The rows list, the all flag and classContent are shared by the load
 * callback, the row callback and the header clicks. classContent comes from the response and can
 * be replaced by the text returned from NeirongActivity.
 */
package com.selvatro.onetooneteacher.ui.home.activity;

import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.selvatro.onetooneteacher.ui.home.adpter.StudentListAdapter;
import com.selvatro.onetooneteacher.ui.home.model.StudentListModel;
import com.selvatro.onetooneteacher.utils.StringUtils;
import com.selvatro.onetooneteacher.view.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Detail：选择学生评价
 */

public class ChoosestudentActivity extends BaseActivity {


    @BindView(R.id.iv_choose)
    ImageView ivChoose;
    @BindView(R.id.iv_nochoose)
    ImageView ivNochoose;
    @BindView(R.id.ll_choose)
    LinearLayout llChoose;
    @BindView(R.id.tv_goping)
    TextView tvGoping;
    @BindView(R.id.rl_neirong)
    RelativeLayout rlNeirong;
    @BindView(R.id.tv_tishiyu)
    TextView tvTishiyu;
    @BindView(R.id.rel_list)
    RecyclerView relList;
    @BindView(R.id.rl_nodata)
    RelativeLayout rlNodata;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private StudentListAdapter adapter;
    /**
     * Class key read from the "OpenId" extra; it is sent as "OpenID" in the request and passed on
     * as "ClassOpenId" to the evaluation screens.
     */
    private String openId;
    /**
     * Set by each successful load and overwritten by the NeirongActivity result; it stays null
     * until one of those happens.
     */
    private String classContent;
    /**
     * Click handlers index this list by adapter position, so it must always be the same list last
     * given to the adapter.
     */
    private List<StudentListModel.RowsBean.StudentsBean> rows = new ArrayList<>();
    /**
     * Select-all toggle state; it changes in the ll_choose branch and is cleared when rows load, so
     * tapping single rows never updates it.
     */
    boolean all = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choosestudent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // getStringExtra gives null when the extra is absent, and that null is then sent as the
        // request parameter.
        openId = getIntent().getStringExtra("OpenId");
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void processLogics(Bundle savedInstanceState) {
        // initRecycleview must run before requestData, because onNext calls adapter.setNewData.
        initToolbar();
        initRecycleview();
        srlRefresh.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.YELLOW);
        srlRefresh.setRefreshing(false);
        srlRefresh.setOnRefreshListener(new MyOnRefreshListenner());
        requestData();
    }

    /**
     * Builds a one-entry parameter map and subscribes through a ProgressSubscriber; both callbacks
     * stop the refresh spinner, so a pull-to-refresh always ends.
     */
    private void requestData() {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("OpenID", openId);
        Observable<StudentListModel> observable = NetUtils.apiService.QueryStudentDetail(parameters);
        NetUtils.toSubscribe(observable, new ProgressSubscriber<StudentListModel>(mContext, new SubscriberOnNextListener<StudentListModel>() {
            @Override
            public void onNext(StudentListModel info) {
                Log.e("Jifen", "----okok");
                // Any non-zero code leaves the old rows, header and classContent untouched and
                // shows no message.
                if (info.getCode() == 0) {
                    classContent = info.getRows().getClassContent();
                    // Reassigning the field keeps the click handlers and the adapter on the same
                    // new list.
                    rows = info.getRows().getStudents();
                    adapter.setNewData(rows);
                    // The new rows come unticked, so the header shows not-all again.
                    all = false;
                    ivChoose.setVisibility(View.GONE);
                    ivNochoose.setVisibility(View.VISIBLE);
                }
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


    private void initRecycleview() {
        // Built while rows is still empty; the list gets its data only when the request succeeds
        // and calls setNewData.
        adapter = new StudentListAdapter(R.layout.student_item2, rows);
        relList.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        relList.setLayoutManager(layoutManager);
        relList.addItemDecoration(new RecyclerViewDivider(mContext, LinearLayoutManager.VERTICAL, 2, ContextCompat.getColor(mContext, R.color.backcolor)));
        // The adapter reports the clicked view and its position; the view id picks between opening
        // an evaluation and toggling the tick.
        adapter.myCallback(new StudentListAdapter.Callback() {
            @Override
            public void listen(View item, int position) {
                switch (item.getId()) {
                    case R.id.ll_ping:
                        String studentID = rows.get(position).getStudentID();
                        Bundle bundle = new Bundle();
                        bundle.putString("StudentId", studentID);
                        bundle.putString("StudentName", rows.get(position).getStudentName());
                        bundle.putString("ClassOpenId", openId);
                        // Students flagged by isComment open DianpingDetail22Activity; the rest
                        // open PingjiaActivity, which also receives the class content.
                        if (rows.get(position).isComment()) {
                            openActivity(DianpingDetail22Activity.class, bundle);
                        } else {
                            bundle.putString("ClassContent", classContent);
                            openActivity(PingjiaActivity.class, bundle);
                        }
                        break;
                    case R.id.rl_item:
                        if (rows.get(position).isChoose()) {
                            rows.get(position).setChoose(false);
                        } else {
                            rows.get(position).setChoose(true);
                        }
                        // The whole list is redrawn even though only one row changed.
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    /**
     * The built-in title is blanked because tvTitle carries the visible title; the navigation icon
     * arrives as android.R.id.home in onOptionsItemSelected.
     */
    private void initToolbar() {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setLogo(null);
        toolbar.setTitleTextColor(ContextCompat.getColor(mContext, R.color.baise));
        tvTitle.setText("选择学生");
    }

    /**
     * Pull-to-refresh repeats the same request; the reloaded rows and the select-all header come
     * unticked.
     */
    private class MyOnRefreshListenner implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            requestData();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home://点击返回图标事件
                // The activity is finished, and the item is still passed on to the superclass.
                finishActivity();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {

    }

    @OnClick({R.id.ll_choose, R.id.tv_goping, R.id.rl_neirong})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_choose:
                // Example: with three rows and all false, a tap ticks all three and sets all to
                // true; the next tap clears all three and sets it back to false.
                if (all) {
                    ivChoose.setVisibility(View.GONE);
                    ivNochoose.setVisibility(View.VISIBLE);
                    for (int i = 0; i < rows.size(); i++) {
                        rows.get(i).setChoose(false);
                    }
                    all = false;
                } else {
                    ivChoose.setVisibility(View.VISIBLE);
                    ivNochoose.setVisibility(View.GONE);
                    for (int i = 0; i < rows.size(); i++) {
                        rows.get(i).setChoose(true);
                    }
                    all = true;
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_goping:
                // Ticked rows are gathered in list order, so the later ID and name lists line up
                // index by index.
                List<StudentListModel.RowsBean.StudentsBean> list = new ArrayList<>();
                for (int i = 0; i < rows.size(); i++) {
                    if (rows.get(i).isChoose()) {
                        list.add(rows.get(i));
                    }
                }
                // With nothing ticked, a toast is shown and no screen opens.
                if (list.size() == 0) {
                    showToast("请先选择学生");
                    return;
                }

                List<String> studentID = new ArrayList<>();
                List<String> studentName = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    studentID.add(list.get(i).getStudentID());
                    studentName.add(list.get(i).getStudentName());
                }
                Bundle bundle = new Bundle();
                // IDs and names are each joined into one string by StringUtils.stringListToString
                // and passed under the same keys the single-student path uses.
                bundle.putString("StudentId", StringUtils.stringListToString(studentID));
                bundle.putString("StudentName", StringUtils.stringListToString(studentName));
                bundle.putString("ClassOpenId", openId);
                // This can still be null if no load has succeeded and no content was returned.
                bundle.putString("ClassContent", classContent);
                openActivity(PingjiaActivity.class, bundle);
                break;
            case R.id.rl_neirong:
                Intent intent2 = new Intent(mContext, NeirongActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("ClassContent", classContent);
                intent2.putExtras(bundle2);
                // Request code 111 is the one onActivityResult checks for.
                startActivityForResult(intent2, 111);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pair 111 and 112 replaces classContent; any other result, such as leaving that
        // screen with another code, keeps the current text.
        if (requestCode == 111 && resultCode == 112) {
            classContent = data.getStringExtra("etContent");
        }
    }


}
