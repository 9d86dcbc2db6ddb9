/*
 * Lets the teacher pick classes from the list returned by GetClassByTeacherId and hands the picks
 * back to the caller as an activity result. processLogics sets up the toolbar and list, then
 * loads. The search key, pull-to-refresh and the first load all go through requestClass, which
 * replaces rows and resets the select-all header. Item taps and the select-all row flip the choose
 * flag on entries of rows, and the confirm button reads those flags back out. The click handlers
 * index rows by adapter position, so rows and the adapter's data are kept as the same list.
 */
package com.selvatro.onetooneteacher.ui.home.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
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
import com.selvatro.onetooneteacher.ui.home.adpter.ClassBanListAdapter;
import com.selvatro.onetooneteacher.ui.home.model.BanjiListModel;
import com.selvatro.onetooneteacher.utils.ShareUtils;
import com.selvatro.onetooneteacher.utils.StringUtils;
import com.selvatro.onetooneteacher.view.RecyclerViewDivider;
import com.selvatro.onetooneteacher.view.SearchView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 选择班级
 */
public class DongtaiClassActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_choose)
    ImageView ivChoose;
    @BindView(R.id.iv_nochoose)
    ImageView ivNochoose;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_search)
    SearchView etSearch;
    @BindView(R.id.tv_tishiyu)
    TextView tvTishiyu;
    @BindView(R.id.rl_nodata)
    RelativeLayout rlNodata;
    @BindView(R.id.rel_list)
    RecyclerView relList;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.ll_choose)
    LinearLayout llChoose;

    private ClassBanListAdapter adapter;
    /**
     * Stays empty until the first successful response, then points at the same list the adapter
     * shows, so a list position equals a rows index.
     */
    private List<BanjiListModel.RowsBean> rows = new ArrayList<>();
    /**
     * Class-name filter sent with every request. It is empty on the first load and replaced only
     * when the search key is pressed, so a pull-to-refresh repeats the last search.
     */
    private String keyword = "";

    /**
     * Tracks only the select-all toggle. Single item clicks never change it; a reload clears it.
     */
    boolean isallchoose = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dongtai_class;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
    }

    @Override
    protected void setListeners() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a reload; returning false leaves the
                // event to the default handling as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Log.i("---","搜索操作执行");

                    keyword = etSearch.getText().toString().trim();

                    requestClass();
                }
                return false;
            }
        });
    }

    @Override
    protected void processLogics(Bundle savedInstanceState) {
        initToolbar();

        initRecycleview();

        requestClass();

        srlRefresh.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.YELLOW);
        srlRefresh.setRefreshing(false);
        srlRefresh.setOnRefreshListener(new MyOnRefreshListenner());

    }

    /**
     * 请求班级
     */
    private void requestClass() {
        Map<String, Object> parameters = new HashMap<>();
        // The stored user id goes in as TeacherId and the current keyword as ClassName, so the
        // server does the filtering; the result replaces the whole list rather than adding to it.
        parameters.put("TeacherId", ShareUtils.getUserId(mContext));
        parameters.put("ClassName",keyword);
        Observable observable = NetUtils.apiService.GetClassByTeacherId(parameters);
        NetUtils.toSubscribe(observable, new ProgressSubscriber(mContext, new SubscriberOnNextListener<BanjiListModel>() {

            @Override
            public void onNext(BanjiListModel info) {
                Log.e("GetClassByTeacherId", "----okok");

                // Reassigning rows before setNewData keeps rows and the adapter on the same list,
                // which the index-based click handlers rely on.
                rows = info.getRows();

                adapter.setNewData(rows);
                // The new rows come unticked, so the header shows not-all again.
                isallchoose = false;
                ivChoose.setVisibility(View.GONE);
                ivNochoose.setVisibility(View.VISIBLE);
                srlRefresh.setRefreshing(false);
            }

            @Override
            public void onError(String errMsg) {
                Log.e("GetClassByTeacherId", "----nono");

                // On failure rows and the selection are left as they were; only a toast is shown
                // and the spinner stopped.
                showToastDelayed(errMsg);
                srlRefresh.setRefreshing(false);

            }
        }));
    }


    private void initRecycleview() {
        // rows is still empty here; the adapter gets its real data from setNewData in requestClass.
        adapter = new ClassBanListAdapter(R.layout.class_item, rows);
        relList.setAdapter(adapter);
        //为了便于操作，采用LinearLayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        relList.setLayoutManager(layoutManager);
        relList.addItemDecoration(new
                RecyclerViewDivider(mContext, LinearLayoutManager.VERTICAL, 10, ContextCompat.getColor(mContext, R.color.backcolor)));

        //item点击事件：切换该班级的选中状态
        relList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

                // Toggles the tapped row's flag, where i is both the adapter position and the
                // index into rows. notifyDataSetChanged redraws every row, not just row i. A tap
                // never updates isallchoose, so after select-all and unticking one row the header
                // still shows all-selected, and the next tap on it clears every row.
                boolean choose = rows.get(i).isChoose();
                if (choose) {
                    rows.get(i).setChoose(false);
                } else {
                    rows.get(i).setChoose(true);
                }
                adapter.notifyDataSetChanged();
            }
        });

    }


    @Override
    public void onClick(View v) {

    }


    @OnClick({R.id.ll_choose, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_choose:
                // The flag decides the direction: if all are marked, every row is cleared;
                // otherwise every row is set, even rows already ticked. Example: 3 rows with 1
                // ticked and isallchoose false gives 3 ticked rows and the header switches to
                // all-selected.
                if (isallchoose) {

                    isallchoose = false;

                    ivChoose.setVisibility(View.GONE);
                    ivNochoose.setVisibility(View.VISIBLE);

                    for (int i = 0; i < rows.size(); i++) {
                        rows.get(i).setChoose(false);
                    }

                } else {

                    isallchoose = true;
                    ivChoose.setVisibility(View.VISIBLE);
                    ivNochoose.setVisibility(View.GONE);

                    for (int i = 0; i < rows.size(); i++) {
                        rows.get(i).setChoose(true);
                    }

                }

                adapter.notifyDataSetChanged();

                break;

            case R.id.tv_sure:
                // Ids and names are gathered in parallel in list order, so position k in both
                // strings refers to the same class. Example: A ticked, B not, C ticked gives Ids
                // from [A id, C id] and Names from [A name, C name]. With nothing ticked both
                // lists are empty and the result is still sent.
                List<String> list = new ArrayList<>();
                List<String> listName = new ArrayList<>();
                for (int i = 0; i < rows.size(); i++) {
                    if (rows.get(i).isChoose()) {
                        list.add(rows.get(i).getClassId());

                        listName.add(rows.get(i).getClassName());
                    }
                }

                Intent intent = new Intent();
                intent.putExtra("Ids", StringUtils.stringListToString(list));
                intent.putExtra("Names", StringUtils.stringListToString(listName));
                // The result is set with code 111 before finishActivity, so it is attached when
                // this screen closes.
                setResult(111, intent);
                finishActivity();
                break;
            default:
                break;

        }
    }

    private class MyOnRefreshListenner implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // Refresh reuses the current keyword and, like any reload, clears all ticks.
            requestClass();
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
        tvTitle.setText("选择班级");

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar back arrow closes the screen without calling setResult; super still runs
            // afterwards.
            case android.R.id.home:
                finishActivity();
                break;

        }
        return super.onOptionsItemSelected(item);
    }
}
