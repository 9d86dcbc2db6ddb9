/*
 * Lets a teacher search students by name, flag some of them and add them to the class whose id
 * arrives as the OPENID extra. processLogics sets up the toolbar and the list, then loads page 0.
 * Pages hold ten rows and are fetched with Start = page * 10. Scrolling to the bottom appends the
 * next page while fewer than total rows have been asked for, and a pull to refresh or a search
 * reloads page 0, which replaces the adapter's data. Taps toggle each row's choose flag in the
 * adapter's list, and the confirm button sends the flagged ids and closes the screen when the
 * server answers code 0.
 */
package com.selvatro.onetooneteacher.ui.dianming.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.selvatro.onetooneteacher.ui.dianming.adpter.AddListDianAdapter;
import com.selvatro.onetooneteacher.ui.dianming.model.AddStudentModel;
import com.selvatro.onetooneteacher.ui.home.model.ResultModel;
import com.selvatro.onetooneteacher.utils.StringUtils;
import com.selvatro.onetooneteacher.view.RecycleViewScrollerListener;
import com.selvatro.onetooneteacher.view.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class AddstudentActivity extends BaseActivity {
    @BindView(R.id.tv_tishiyu)
    TextView tvTishiyu;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_key)
    EditText etKey;
    @BindView(R.id.tv_sousuo)
    TextView tvSousuo;
    @BindView(R.id.rel_list)
    RecyclerView relList;
    @BindView(R.id.rl_nodata)
    RelativeLayout rlNodata;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    /**
     * Overwritten by each response with only that page's rows; it is still unset when
     * initRecycleview hands it to the adapter.
     */
    private List<AddStudentModel.RowsBean> rows;
    private AddListDianAdapter adapter;

    /**
     * Sent as StudentName on every load, including refreshes and later pages, so paging stays
     * within the last search.
     */
    private String keyword = "";
    /**
     * Zero-based page index; requestStudentData turns it into the row offset page * 10.
     */
    private int currentPage = 0;
    /**
     * Total number of matches from the latest response; it decides both the empty view and whether
     * another page exists.
     */
    private int total;
    /**
     * Class id read from the launching intent, sent as OpenID when searching and as OpenId when
     * adding.
     */
    private String classopenid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_addstudent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        classopenid = getIntent().getStringExtra("OPENID");
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void processLogics(Bundle savedInstanceState) {
        //初始化数据
        initToolbar();
        initRecycleview();
        // Must follow initRecycleview, because the response handler writes into the adapter.
        requestStudentData(currentPage);
        //给刷新控件设置属性
        srlRefresh.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.YELLOW);
        srlRefresh.setRefreshing(false);
        srlRefresh.setOnRefreshListener(new MyOnRefreshListenner());
        //滑动到底部加载更多
        relList.addOnScrollListener(new RecycleViewScrollerListener() {
            @Override
            public void onBottom() {
                super.onBottom();
                Log.e("XZ1XZXZX" , "我来了2");
                // Another page exists while the rows already asked for are fewer than total.
                if((currentPage + 1) * 10 < total) {
                    // Example with total 25: page 0 gives 10 < 25 and loads page 1; page 1 gives
                    // 20 < 25 and loads page 2; page 2 gives 30 < 25, which fails, so the toast
                    // shows.
                    currentPage = currentPage + 1;
                    requestStudentData(currentPage);
                } else {
                    showToast("没有更多数据");
                }
                Log.e("XZ1XZXZX" , ""+currentPage);
            }
        });
    }

    /**
     * Fetches one page of ten students; for example, page 2 sends Start 20 and Rows 10. The final
     * page decides whether the result replaces or extends the list.
     */
    private void requestStudentData(final int page) {
        Map<String, Object> parameters = new HashMap<>();
        //添加参数
        parameters.put("StudentName" , keyword);
        parameters.put("OpenID" , classopenid);
        parameters.put("Start" , page * 10);
        parameters.put("Rows" , 10);

        //进行网络请求网络请求
        Observable observable = NetUtils.apiService.FindStudentList(parameters);
        NetUtils.toSubscribe(observable, new ProgressSubscriber<AddStudentModel>(mContext, new SubscriberOnNextListener<AddStudentModel>() {

            @Override
            public void onNext(AddStudentModel info) {
                Log.e("GetClassOpenByTeacher", "----okok");
                // Refreshed from every page, so the empty view follows the server's current count,
                // not the number of rows shown.
                total = info.getTotal();
                if(total == 0) {
                    rlNodata.setVisibility(View.VISIBLE);
                    relList.setVisibility(View.GONE);
                } else {
                    rlNodata.setVisibility(View.GONE);
                    relList.setVisibility(View.VISIBLE);
                }
                // rows is just this page; item clicks and the confirm button read the adapter's
                // data, which holds every page loaded.
                rows = info.getRows();
                // Page 0 comes from the first load, a refresh or a new search, so it discards the
                // earlier rows, including their choose flags.
                if(page == 0 ) {
                    adapter.setNewData(rows);
                } else {
                    adapter.addData(rows);
                }
                // Cleared on both success and error so the pull-to-refresh spinner never stays on.
                srlRefresh.setRefreshing(false);
            }

            @Override
            public void onError(String msg) {
                Log.e("GetClassOpenByTeacher", "----nono");
                showToastDelayed(msg);
                srlRefresh.setRefreshing(false);
            }
        }));
    }

    @Override
    public void onClick(View v) {

    }

    private void initRecycleview() {
        //设置recycleview
        adapter = new AddListDianAdapter(R.layout.studentd_item, rows);
        relList.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        relList.setLayoutManager(layoutManager);

        // Vertical divider 10 thick, in the backcolor resource between rows.
        relList.addItemDecoration(new RecyclerViewDivider(mContext, LinearLayoutManager.VERTICAL, 10, ContextCompat.getColor(mContext, R.color.backcolor)));
        relList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                //状态改变
                if(adapter.getData().get(i).isIschoose()) {
                    adapter.getData().get(i).setIschoose(false);
                } else {
                    adapter.getData().get(i).setIschoose(true);
                }
                // Redraws every row so the changed flag shows on the tapped item.
                adapter.notifyDataSetChanged();
            }
        });
    }

    //下拉刷新监听器
    private class MyOnRefreshListenner implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            // Restarts at page 0 with the keyword kept from the last search; the text now in the
            // box is not read.
            currentPage = 0;
            requestStudentData(currentPage);
        }
    }

    @OnClick({R.id.tv_sousuo, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sousuo:
                // Stored before the empty check, so confirming an empty box clears the keyword
                // that refresh and paging use, even though no request is sent.
                keyword = etKey.getText().toString().trim();
                if(!TextUtils.isEmpty(keyword)) {
                    // A new search starts again at page 0.
                    currentPage = 0;
                    requestStudentData(currentPage);
                } else {
                    showToast("请输入学生姓名");
                }
                break;
            case R.id.tv_sure:
                //判断是不是至少选择了一个学生
                List<String> choosestudent = new ArrayList<>();
                // Collects the ids of every flagged student on all loaded pages; an empty result
                // blocks the request.
                List<AddStudentModel.RowsBean> data = adapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    if(data.get(i).isIschoose()) {
                        choosestudent.add(data.get(i).getStudentId());
                    }
                }
                if(choosestudent.size() == 0) {
                    showToast("请先选择学生");
                } else {
                    //进行请求网络请求
                    requestAddstudent(choosestudent);
                }
                break;
        }
    }

    private void requestAddstudent(List<String> choosestudent) {
        Map<String, Object> parameters = new HashMap<>();
        //添加参数
        parameters.put("OpenId" , classopenid);
        // The selected ids go out as one value built by StringUtils.stringListToString.
        parameters.put("Students" , StringUtils.stringListToString(choosestudent));

        //进行网络请求
        Observable observable = NetUtils.apiService.AddStudentToClass(parameters);
        NetUtils.toSubscribe(observable, new ProgressSubscriber<ResultModel>(mContext, new SubscriberOnNextListener<ResultModel>() {

            @Override
            public void onNext(ResultModel info) {
                Log.e("GetClassOpenByTeacher", "----okok");
                // Code 0 closes the screen. Any other code shows the server's message and keeps
                // the flags, so the teacher can confirm again.
                if(info.getCode() == 0) {
                    finishActivity();
                } else {
                    showToast(info.getMessage());
                }
            }

            @Override
            public void onError(String msg) {
                Log.e("GetClassOpenByTeacher", "----nono");
                showToastDelayed(msg);
            }
        }));
    }

    private void initToolbar() {
        // Left empty because the centred tvTitle shows the screen title instead.
        toolbar.setTitle("");//设置主标题
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back);//设置导航图标
        toolbar.setLogo(null);//设置app logo
        toolbar.setTitleTextColor(ContextCompat.getColor(mContext, R.color.white));//设置标题字体颜色
        tvTitle.setText("添加学员");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The toolbar's back arrow arrives as android.R.id.home and closes the screen; the
            // event is still passed on to super.
            case android.R.id.home:
                finishActivity();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
