/*
 * Lets the user pick a campus from an alphabetised, searchable list and opens BaogaopersonActivity
 * with that campus's ID. processLogics fires an asynchronous QueryCampus request; its success
 * handler stores the raw rows in city and calls setAdapter, which turns them into CitySortModel
 * entries via filledData, sorts them and rebuilds the ListView and the SideBar index. The search
 * box, the side letter bar and item taps all act on that adapter, and pull-to-refresh repeats the
 * request, replacing city and the adapter each time.
 */
package com.selvatro.onetooneteacher.ui.home.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvatro.onetooneteacher.R;
import com.selvatro.onetooneteacher.base.BaseActivity;
import com.selvatro.onetooneteacher.net.NetUtils;
import com.selvatro.onetooneteacher.net.subsrcibers.ProgressSubscriber;
import com.selvatro.onetooneteacher.net.subsrcibers.SubscriberOnNextListener;
import com.selvatro.onetooneteacher.ui.home.model.XiaoquListModel;
import com.selvatro.onetooneteacher.view.AtoZ.CitySortModel;
import com.selvatro.onetooneteacher.view.AtoZ.EditTextWithDel;
import com.selvatro.onetooneteacher.view.AtoZ.PinyinComparator;
import com.selvatro.onetooneteacher.view.AtoZ.PinyinUtils;
import com.selvatro.onetooneteacher.view.AtoZ.SideBar;
import com.selvatro.onetooneteacher.view.AtoZ.SortAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class BaogaoActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.dialog)
    TextView dialog;
    @BindView(R.id.country_lvcountry)
    ListView sortListView;
    @BindView(R.id.sidrbar)
    SideBar sidrbar;
    @BindView(R.id.et_search)
    EditTextWithDel etSearch;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    /**
     * Raw campus rows from the latest successful response; null before the first one. Item taps
     * look names up here to find the campus ID.
     */
    private List<XiaoquListModel.RowsBean> city;
    //排序
    private List<CitySortModel> SourceDateList;
    private SortAdapter adapter;
    private String city1;
    private String schoolId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_baogao;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
    }

    @Override
    protected void setListeners() {

    }

    /**
     * requestSchool returns before data arrives, so the sidebar, tap and search listeners are
     * installed while no list exists yet; filterData covers that case with its null check.
     */
    @Override
    protected void processLogics(Bundle savedInstanceState) {
        initToolbar();
        requestSchool();
        initDatas();
        initEvents();
        //设置刷新时动画的颜色，可以设置4个
        srlRefresh.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.YELLOW);
        srlRefresh.setRefreshing(false);
        srlRefresh.setOnRefreshListener(new MyOnRefreshListenner());
    }

    private void requestSchool() {
        Map<String, Object> parameters = new HashMap<>();
        // The parameter map is empty, so the request carries no filter values.
        Observable observable = NetUtils.apiService.QueryCampus(parameters);
        NetUtils.toSubscribe(observable, new ProgressSubscriber<>(mContext, new SubscriberOnNextListener<XiaoquListModel>() {
            @Override
            public void onNext(XiaoquListModel info) {
                Log.e("城市 ", "----okokok");
                // A successful reload replaces both city and the adapter, and the full sorted list
                // is shown again even if search text is still in the box.
                city = info.getRows();
                setAdapter();
                srlRefresh.setRefreshing(false);
            }

            @Override
            public void onError(String errMsg) {
                Log.e("城市", "----nono");
                srlRefresh.setRefreshing(false);
            }
        }));
    }

    private void setAdapter() {

        SourceDateList = filledData(city);//填充数据
        Collections.sort(SourceDateList, new PinyinComparator());//排序
        adapter = new SortAdapter(this, SourceDateList);
        // setAdapter runs on every refresh, so without this check each reload would stack another
        // header. The header is added before setAdapter, which older Android versions require for
        // ListView.
        if (sortListView.getHeaderViewsCount() == 0) {
            sortListView.addHeaderView(initHeadView());
        }
        sortListView.setAdapter(adapter);

    }

    private void initEvents() {

        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The adapter returns an index among its own items, while setSelection counts
                // headers too. With one header and the first 'C' campus at adapter index 3, the
                // list jumps to position 4; -1 means no campus starts with that letter.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position + sortListView.getHeaderViewsCount());
                }
            }
        });


        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts the header views first; a tap on the header itself picks nothing.
                int index = position - sortListView.getHeaderViewsCount();
                if (index < 0) {
                    return;
                }
                // With one header, a tap at list position 3 reads adapter item 2.
                String name = ((CitySortModel) adapter.getItem(index)).getName();
                Log.e("名字",name);
                // The loop has no break, so if two campuses share a name the ID of the last one in
                // city is sent.
                for (int i = 0; i < city.size(); i++) {
                    if (city.get(i).getCampusName().equals(name)) {
                        schoolId = city.get(i).getID();
                    }
                }

                Bundle bundle = new Bundle();
                bundle.putString("SchoolId", schoolId);
                openActivity(BaogaopersonActivity.class, bundle);
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Filtering runs on every keystroke, including deleting back to empty, which
                // restores the full list.
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    private void initDatas() {
        sidrbar.setTextView(dialog);
    }


    private View initHeadView() {
        View headView = getLayoutInflater().inflate(R.layout.headview, null);
        TextView btn_city_name = (TextView) headView.findViewById(R.id.btn_city_name);
        btn_city_name.setText(city1);
        return headView;
    }


    /**
     * Keeps a campus when the search text appears anywhere in its name, ignoring case, or when the
     * name's pinyin starts with it; the text 'bc' keeps a name 'Abc Campus' through the substring
     * test. The result is re-sorted and pushed into the existing adapter rather than a new one.
     */
    private void filterData(String filterStr) {
        // Before the campuses have loaded there is nothing to filter.
        if (SourceDateList == null) {
            return;
        }
        List<CitySortModel> mSortList = new ArrayList<>();
        if (TextUtils.isEmpty(filterStr)) {
            // An empty query reuses SourceDateList itself, so the sort below acts on the master
            // list in place.
            mSortList = SourceDateList;
        } else {
            mSortList.clear();
            for (CitySortModel sortModel : SourceDateList) {
                String name = sortModel.getName();
                if (name.toUpperCase().indexOf(filterStr.toUpperCase()) != -1 || PinyinUtils.getPingYin(name).toUpperCase().startsWith(filterStr.toUpperCase())) {
                    mSortList.add(sortModel);
                }
            }
        }
        Collections.sort(mSortList, new PinyinComparator());
        adapter.updateListView(mSortList);
    }


    /**
     * Builds one CitySortModel per campus row and, in the same pass, collects the distinct initial
     * letters for the SideBar. The letter is the upper-cased first character of the name's pinyin;
     * only A to Z counts, so a name whose pinyin starts with a digit or symbol gets no sort letter
     * and adds nothing to the index.
     */
    private List<CitySortModel> filledData(List<XiaoquListModel.RowsBean> date) {
        List<CitySortModel> mSortList = new ArrayList<>();
        ArrayList<String> indexString = new ArrayList<>();
        for (int i = 0; i < date.size(); i++) {
            CitySortModel sortModel = new CitySortModel();
            sortModel.setName(date.get(i).getCampusName());
            String sortString = PinyinUtils.convertChineseToPinyin(mContext, date.get(i).getCampusName()).substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
                if (!indexString.contains(sortString)) {
                    indexString.add(sortString);
                }
            }
            mSortList.add(sortModel);
        }
        // Sorted so the SideBar lists only letters actually present, in A to Z order; campuses
        // starting 'S', 'B', 'S' give the index B, S.
        Collections.sort(indexString);
        sidrbar.setIndexText(indexString);
        return mSortList;

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The Toolbar title is blanked so the heading appears only in tvTitle.
     */
    private void initToolbar() {
        //获取ToolBar
        toolbar.setTitle("");
        //作为Activity的ActionBar,支持含义的ToolBar，必须继承自v7包
        setSupportActionBar(toolbar);
        //显示返回按钮
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        //隐藏logo
        toolbar.setLogo(null);
        toolbar.setTitleTextColor(ContextCompat.getColor(mContext, R.color.white));
        tvTitle.setText("选择校区");
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            //返回按钮的事件监听，这里为finish当前Activity
            case android.R.id.home:
                finishActivity();
                break;
            default:
                break;
        }
        // super is still called after finishActivity, for home and for every other item.
        return super.onOptionsItemSelected(item);
    }
    /**
     * Pull-to-refresh reissues the campus request; the spinner is stopped by that request's
     * success or error callback.
     */
    private class MyOnRefreshListenner implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            requestSchool();
        }
    }
}
