/*
 * Shows the signed-in user's feedback list, fetched from the feedback endpoint and drawn in a
 * vertical RecyclerView. It also has a button that opens either the feedback history or a
 * new-feedback form. processLogics sets up the toolbar, builds the adapter, then requests page 0.
 * The response callback switches between the list and an empty-state layout and fills the adapter.
 * The latest response's rows and its hasOpinion flag are kept in fields, which the item click and
 * the feedback button read later.
 */
package com.selvatro.onetooneteacher.ui.mine.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import com.selvatro.onetooneteacher.ui.mine.adpter.HelpListAdpter;
import com.selvatro.onetooneteacher.ui.mine.model.HelplistModel;
import com.selvatro.onetooneteacher.utils.ShareUtils;
import com.selvatro.onetooneteacher.view.RecyclerViewDivider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * desc   :意见反馈
 */

public class YijianActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_fankui)
    TextView tvFankui;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_tishiyu)
    TextView tvTishiyu;
    @BindView(R.id.rel_list)
    RecyclerView relList;
    @BindView(R.id.rl_nodata)
    RelativeLayout rlNodata;
    /**
     * Zero-based page index passed to requestHelp; page 0 replaces the adapter data and any other
     * page appends to it.
     */
    private int currentPage = 0;
    /**
     * Total record count from the last response.
     */
    private int total;
    /**
     * Rows of the most recent response only; the item-click handler indexes into this list by
     * adapter position.
     */
    private List<HelplistModel.RowsBean> rows;
    private HelpListAdpter adapter;
    /**
     * Set by each response and false until one arrives, so a tap before then opens the
     * new-feedback form.
     */
    private boolean hasOpinion;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_yijian;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Views must be bound before processLogics touches toolbar, tvTitle or relList.
        ButterKnife.bind(this);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void processLogics(Bundle savedInstanceState) {
        initToolbar();
        // Must run before requestHelp, because the response callback calls setNewData or addData
        // on the adapter this creates.
        initRecycleview();
        requestHelp(currentPage);
    }

    private void requestHelp(final int page) {
        Map<String, Object> param = new HashMap<>();
        // Start is a record offset of page times the page size of 10, e.g. page 2 gives Start 20
        // and, with Rows 10, records 20 to 29.
        param.put("Start", page * 10);
        param.put("Rows", 10);
        // The id stored at login through ShareUtils.setUserId decides whose feedback is listed.
        param.put("StudentId", ShareUtils.getUserId(mContext));
        Observable<HelplistModel> observable = NetUtils.apiService.GetFeedback(param);
        NetUtils.toSubscribe(observable, new ProgressSubscriber<HelplistModel>(mContext, new SubscriberOnNextListener<HelplistModel>() {
            @Override
            public void onNext(HelplistModel info) {
                Log.e("CourseEvaluate", "----okok");
                total = info.getTotal();
                hasOpinion = info.isHasOpinion();
                // Visibility follows the server's total count, not the size of the returned rows.
                if (info.getTotal() == 0) {
                    rlNodata.setVisibility(View.VISIBLE);
                    relList.setVisibility(View.GONE);
                } else {
                    rlNodata.setVisibility(View.GONE);
                    relList.setVisibility(View.VISIBLE);
                }
                rows = info.getRows();
                // The first page replaces what the adapter shows, so a reload does not duplicate
                // items; later pages are appended after existing ones.
                if (page == 0) {
                    adapter.setNewData(rows);
                } else {
                    adapter.addData(rows);
                }

            }

            @Override
            public void onError(String errMsg) {
                Log.e("CourseEvaluate", "----nono");
                showToastDelayed(errMsg);
            }
        }));
    }

    @Override
    public void onClick(View v) {

    }


    @OnClick(R.id.tv_fankui)
    public void onViewClicked() {
        // Users who already have feedback on record see their history; others go straight to the
        // form.
        if (hasOpinion){
            openActivity(FankuiListActivity.class);
        }else{
            openActivity(FankuiActivity.class);
        }
    }

    private void initRecycleview() {
        // rows is still null here because no response has arrived yet; the list is filled later
        // through setNewData.
        adapter = new HelpListAdpter(R.layout.normal_item, rows);
        relList.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(OrientationHelper.VERTICAL);
        relList.setLayoutManager(manager);
        relList.addItemDecoration(new RecyclerViewDivider(mContext, LinearLayoutManager.VERTICAL, 4, ContextCompat.getColor(mContext, R.color.backcolor)));
        //事件
        relList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Bundle b = new Bundle();
                // The tapped position is looked up in rows, and only that item's answer text is
                // handed to the detail screen under the key ANSWER.
                b.putString("ANSWER", rows.get(i).getAnswer());
                openActivity(HelpXiangqingActivity.class, b);
            }

        });

    }

    private void initToolbar() {
        // Clears the toolbar's own title so only tvTitle shows once the toolbar becomes the action
        // bar.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setLogo(null);
        toolbar.setTitleTextColor(ContextCompat.getColor(mContext, R.color.baise));
        tvTitle.setText("意见反馈");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The back icon set in initToolbar arrives as android.R.id.home; the screen is closed
            // and the event is still passed to the superclass.
            case android.R.id.home:
                finishActivity();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
