/*
 * Shows one student's list of score and comment entries for a class, lets the teacher edit or
 * delete entries locally, then sends them with a summary as a teaching report. initView reads
 * ClassId, StudentId and Classname from the intent; processLogics builds the RecyclerView over
 * rows and fetches the entries with QueryCommentByStudent. Adapter callbacks write edits straight
 * into rows, deletions go through a confirm overlay, and requestSendReport turns whatever rows
 * then holds into the Detail list of SendTeachingReport. A reply with code 0 reveals an overlay
 * offering to go home or leave.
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
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvatro.onetooneteacher.MainActivity;
import com.selvatro.onetooneteacher.R;
import com.selvatro.onetooneteacher.base.BaseActivity;
import com.selvatro.onetooneteacher.net.NetUtils;
import com.selvatro.onetooneteacher.net.subsrcibers.ProgressSubscriber;
import com.selvatro.onetooneteacher.net.subsrcibers.SubscriberOnNextListener;
import com.selvatro.onetooneteacher.ui.home.adpter.StudentPingAdapter;
import com.selvatro.onetooneteacher.ui.home.model.PingjiaListModel;
import com.selvatro.onetooneteacher.ui.home.model.ResultModel;
import com.selvatro.onetooneteacher.utils.ShareUtils;
import com.selvatro.onetooneteacher.view.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class BaogaoEditActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_classname)
    TextView tvClassname;
    @BindView(R.id.rel_list)
    RecyclerView relList;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_textnum)
    TextView tvTextnum;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.rl_sanchu)
    RelativeLayout rlSanchu;
    @BindView(R.id.rl_mengban)
    RelativeLayout rlMengban;
    @BindView(R.id.tv_tohome)
    TextView tvTohome;
    @BindView(R.id.tv_toother)
    TextView tvToother;
    @BindView(R.id.rl_bianji)
    RelativeLayout rlBianji;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    private String classId;
    private String studentId;
    /**
     * The single list shared by the adapter, the edit callbacks, deletion and sending. It starts
     * empty so the adapter can be built before data arrives, and each load replaces it, so a
     * refresh discards unsent local edits and deletions.
     */
    private List<PingjiaListModel.RowsBean> rows = new ArrayList<>();
    private StudentPingAdapter adapter;
    /**
     * Row index chosen by the delete icon, held until the user confirms with tv_sure.
     */
    private int currentPosition;
    private String classname;

    @Override
    protected int getLayoutId() {
        return R.layout.content_baogao_edit;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // getStringExtra returns null for a missing extra, and these values go unchanged into both
        // requests.
        classId = getIntent().getStringExtra("ClassId");
        studentId = getIntent().getStringExtra("StudentId");
        classname = getIntent().getStringExtra("Classname");
        tvClassname.setText(classname);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void processLogics(Bundle savedInstanceState) {
        initToolbar();
        initRecycleview();
        requestData();
//设置刷新时动画的颜色，可以设置4个
        srlRefresh.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.YELLOW);
        srlRefresh.setRefreshing(false);
        srlRefresh.setOnRefreshListener(new MyOnRefreshListenner());
    }

    //获取学生点评列表
    private void requestData() {
        // The entries are fetched by both student ID and class ID.
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("StudentID", studentId);
        parameters.put("ClassId", classId);
        Observable observable = NetUtils.apiService.QueryCommentByStudent(parameters);
        NetUtils.toSubscribe(observable, new ProgressSubscriber<>(mContext, new SubscriberOnNextListener<PingjiaListModel>() {
            @Override
            public void onNext(PingjiaListModel info) {
                Log.e("点评 ", "----okokok");
                // The response list becomes rows and is also handed to the adapter, so the
                // positions the callbacks receive index the same list.
                rows = info.getRows();
                adapter.setNewData(rows);
                srlRefresh.setRefreshing(false);
            }

            @Override
            public void onError(String errMsg) {
                Log.e("点评", "----nono");
                srlRefresh.setRefreshing(false);
            }
        }));
    }

    private void initRecycleview() {
        // rows is still empty here. The data arrives later through setNewData.
        adapter = new StudentPingAdapter(R.layout.baogao_item, rows);
        relList.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        relList.setLayoutManager(layoutManager);
        relList.addItemDecoration(new RecyclerViewDivider(
                mContext, LinearLayoutManager.VERTICAL, 10, ContextCompat.getColor(mContext, R.color.backcolor)));
        // A delete tap only records the position and shows the confirm overlay; removal waits for
        // tv_sure. An edit tap passes the position to the adapter through setEditIndex.
        adapter.myCallback(new StudentPingAdapter.Callback() {
            @Override
            public void listen(View v, int position) {
                switch (v.getId()) {
                    case R.id.iv_delete:
                        currentPosition = position;
                        rlSanchu.setVisibility(View.VISIBLE);
                        break;
                    case R.id.iv_edit:
                        adapter.setEditIndex(position);
                        break;
                }
            }
        });
        adapter.myCallback2(new StudentPingAdapter.Callback2() {
            @Override
            public void listen(int type, String text, int position) {
                // type selects the field: 1 is the class score, 2 the work score, 3 the comment text.
                // For 1 and 2, text must be an integer string, since Integer.parseInt throws
                // NumberFormatException on anything else, including an empty string.
                switch (type) {
                    case 1:
                        rows.get(position).setClassScore(Integer.parseInt(text));
                        break;
                    case 2:
                        rows.get(position).setWorkScore(Integer.parseInt(text));
                        break;
                    case 3:
                        rows.get(position).setContentStr(text);
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @OnClick({R.id.tv_tohome, R.id.tv_send, R.id.rl_sanchu, R.id.tv_cancel, R.id.tv_sure, R.id.rl_mengban, R.id.tv_toother})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_tohome:
                openActivity(MainActivity.class);
                break;
            case R.id.tv_send:
                requestSendReport(studentId);
                break;
            // Tapping the overlay itself dismisses it just like tv_cancel.
            case R.id.rl_sanchu:
                rlSanchu.setVisibility(View.GONE);
                break;
            case R.id.tv_cancel:
                rlSanchu.setVisibility(View.GONE);
                break;
            case R.id.tv_sure:
                // Deletion is local: the row leaves rows and the display, and is simply absent
                // from the Detail list on the next send. With three rows and currentPosition 1,
                // the old third entry moves to index 1.
                rows.remove(currentPosition);
                adapter.notifyDataSetChanged();
                rlSanchu.setVisibility(View.GONE);
                break;
            case R.id.rl_mengban:
                rlMengban.setVisibility(View.GONE);
                break;
            case R.id.tv_toother:
                finishActivity();
                break;
        }
    }

    /**
     * One report entry per row, sent inside the Detail parameter. ClassNumber is taken from the
     * row's class-times count.
     */
    public class Duixiang {
        public int ClassNumber;
        public int ClassScore;
        public int WorkScore;
        public String ContentStr;
    }

    /**
     * Copies each row's count, two scores and comment into a Duixiang in list order, then posts
     * them with the teacher ID from ShareUtils, the summary text, the student ID and the class ID.
     * An empty rows list sends an empty Detail list.
     */
    private void requestSendReport(String studentId) {
        List<Duixiang> list = new ArrayList<>();
        for (int i =0;i<rows.size();i++){
            Duixiang duixiang = new Duixiang();
            duixiang.ClassNumber = rows.get(i).getClassTimesCount();
            duixiang.ClassScore = rows.get(i).getClassScore();
            duixiang.WorkScore = rows.get(i).getWorkScore();
            duixiang.ContentStr = rows.get(i).getContentStr();
            list.add(duixiang);
        }

        Map<String, Object> parameters = new HashMap<>();
        parameters.put("TeacherId", ShareUtils.getUserId(mContext));
        // Leading and trailing whitespace is trimmed; an empty box sends an empty summary.
        parameters.put("Summary", etContent.getText().toString().trim());
        parameters.put("StudentId", studentId);
        parameters.put("ClassId", classId);
        parameters.put("Detail", list);
        Observable observable = NetUtils.apiService.SendTeachingReport(parameters);
        NetUtils.toSubscribe(observable, new ProgressSubscriber<>(mContext, new SubscriberOnNextListener<ResultModel>() {
            @Override
            public void onNext(ResultModel info) {
                Log.e("班级 ", "----okokok");
                // The server message is toasted whatever the code; only code 0 shows the overlay.
                showToast(info.getMessage());
                if (info.getCode() == 0) {
                    rlMengban.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onError(String errMsg) {
                // A failure is only logged here, so the user can tap send again.
                Log.e("班级", "----nono");
            }
        }));
    }

    /**
     * Title blanked so the heading shows only in tvTitle.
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
        toolbar.setTitleTextColor(ContextCompat.getColor(mContext, R.color.baise));
        tvTitle.setText("教学报告");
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
        // super runs after finishActivity as well.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Pull-to-refresh refetches the list, replacing rows and any local edits.
     */
    private class MyOnRefreshListenner implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            requestData();
        }
    }
}
