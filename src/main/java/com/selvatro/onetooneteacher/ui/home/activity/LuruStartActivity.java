/*
 * Lets the teacher choose one class for an exam, load its students, type a score for each student
 * and submit the scores. On start, requestBanji loads the class list for the school and exam
 * passed in the intent. Choosing a class in the bottom popup sets classId and calls requestPerson,
 * which also runs on pull-to-refresh. The adapter callback writes each typed score back into
 * studentList. After a confirm dialog fills blank scores with "0", requestSaveChengji sends that
 * list with the exam and class ids. A save with code 0 shows the rlMengban overlay, whose two
 * buttons either close the screen or open LuruCheckActivity for the same class and exam.
 */
package com.selvatro.onetooneteacher.ui.home.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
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
import com.selvatro.onetooneteacher.ui.home.adpter.ChartAdapter3;
import com.selvatro.onetooneteacher.ui.home.adpter.StudentKaoAdapter;
import com.selvatro.onetooneteacher.ui.home.model.ClassListModel;
import com.selvatro.onetooneteacher.ui.home.model.ResultModel;
import com.selvatro.onetooneteacher.ui.home.model.StudentKaoModel;
import com.selvatro.onetooneteacher.utils.ShareUtils;
import com.selvatro.onetooneteacher.view.RecyclerViewDivider;
import com.selvatro.onetooneteacher.view.SearchView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Describe:成绩录入
 */

public class LuruStartActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rel_list)
    RecyclerView relList;
    @BindView(R.id.et_search)
    SearchView etSearch;
    @BindView(R.id.rl_mengban)
    RelativeLayout rlMengban;
    @BindView(R.id.tv_toother)
    TextView tvToother;
    @BindView(R.id.tv_tocheck)
    TextView tvTocheck;
    @BindView(R.id.rl_xiaoqu)
    RelativeLayout rlXiaoqu;
    @BindView(R.id.tv_xiaoqu)
    TextView tvXiaoqu;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;

    /**
     * Read from the "SchoolId" intent extra; it goes into the class query and is passed on to
     * LuruCheckActivity.
     */
    private String schoolId;
    /**
     * Read from the "KaoshiId" intent extra; it goes into the class query and the save, and is
     * passed on to LuruCheckActivity.
     */
    private String kaoshiId;
    /**
     * Filled by requestBanji; the popup builds its list from this field and maps a tapped position
     * straight into it.
     */
    private List<ClassListModel.RowsBean> banjilist;
    /**
     * Kept in a field so the cancel button and the item click can dismiss the instance that is
     * showing; each call to showPopuWindowX replaces it.
     */
    private PopupWindow popupWindow;
    // 未选择班级前为空列表，提交时不会空指针
    private List<StudentKaoModel.RowsBean> studentList = new ArrayList<>();
    private StudentKaoAdapter adapter;
    /**
     * Null until a class is picked in the popup; requestPerson, the save and the check screen all
     * use it.
     */
    private String classId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_luru_start;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    ButterKnife.bind(this);
    schoolId = getIntent().getStringExtra("SchoolId");
    kaoshiId = getIntent().getStringExtra("KaoshiId");
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void processLogics(Bundle savedInstanceState) {
    // The recycler and adapter are set up before any request starts, so requestPerson's callback
    // always finds an adapter to update.
    initToolbar();
    initRecycleview();
    requestBanji();
        //设置刷新时动画的颜色，可以设置4个
        srlRefresh.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.YELLOW);
        // The spinner starts off; a pull reloads students for the current classId through
        // MyOnRefreshListenner.
        srlRefresh.setRefreshing(false);
        srlRefresh.setOnRefreshListener(new MyOnRefreshListenner());
    }

    private void requestBanji() {
        Map<String, Object> parameters = new HashMap<>();
        // The teacher id from ShareUtils is sent together with the school and exam ids.
        parameters.put("TeachaerID", ShareUtils.getUserId(mContext));
        parameters.put("SchoolID", schoolId);
        parameters.put("ExamID", kaoshiId);
        Observable observable = NetUtils.apiService.QueryScoreClass(parameters);
        NetUtils.toSubscribe(observable, new ProgressSubscriber<ClassListModel>(mContext, new SubscriberOnNextListener<ClassListModel>() {
            @Override
            public void onNext(ClassListModel info) {
                Log.e("校区 ", "----okokok");
                // Only the field is stored; nothing is redrawn, because the popup reads banjilist
                // afresh each time it opens.
                banjilist = info.getRows();
            }

            @Override
            public void onError(String errMsg) {
                Log.e("校区", "----nono");
            }
        }));
    }

    private void initRecycleview() {
        // studentList is still empty here; real rows arrive later through setNewData.
        adapter = new StudentKaoAdapter(R.layout.luruc_item, studentList);
        relList.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        relList.setLayoutManager(layoutManager);
        relList.addItemDecoration(new RecyclerViewDivider(mContext, LinearLayoutManager.VERTICAL, 4, ContextCompat.getColor(mContext, R.color.backcolor)));
        // The callback gives the row position and the typed text. The score is stored on the row
        // in the current studentList. requestPerson hands the same list object to the adapter, so
        // row positions match list indexes.
        adapter.myCallback(new StudentKaoAdapter.Callback() {
            @Override
            public void listen(String s, int position) {
                studentList.get(position).setScore(s);
            }
        });
    }




    @Override
    public void onClick(View view) {


    }

    @OnClick({R.id.rl_xiaoqu, R.id.tv_toother, R.id.tv_tocheck,R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_xiaoqu:
                // Opens the class picker; picking a class is what loads the students.
                showPopuWindowX(view);
                break;
            case R.id.tv_toother:
                finishActivity();
                break;
            case R.id.tv_tocheck:
                // Hides the post-save overlay first, then passes the class, exam and school ids on
                // to the check screen.
                rlMengban.setVisibility(View.GONE);
                Bundle bundle=new Bundle();
                bundle.putString("ClassInforID",classId);
                bundle.putString("ExamID",kaoshiId);
                bundle.putString("SchoolId",schoolId);
                openActivity(LuruCheckActivity.class,bundle);
                break;
            case R.id.tv_sure:
                // Only the positive button goes on to the save; any other button just closes the
                // dialog.
                showDialog("提示", "是否确定提交学生成绩", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (DialogInterface.BUTTON_POSITIVE == which) {
                            // TextUtils.isEmpty treats null and "" alike. For example, scores
                            // null, "85" and "" are sent as "0", "85" and "0".
                            for (int i = 0; i < studentList.size(); i++) {
                                if (TextUtils.isEmpty(studentList.get(i).getScore())){
                                    studentList.get(i).setScore("0");
                                }
                            }
                            requestSaveChengji();
                        }
                    }
                });
                break;

        }
    }

    /**
     * 成绩录入
     */
    private void requestSaveChengji() {
        Map<String, Object> parameters = new HashMap<>();
        // The whole row list is sent, including the scores the adapter callback wrote into it.
        parameters.put("StudentList", studentList);
        parameters.put("ExamID", kaoshiId);
        parameters.put("ClassID", classId);
        Observable observable = NetUtils.apiService.AddStudentScore(parameters);
        NetUtils.toSubscribe(observable, new ProgressSubscriber<ResultModel>(mContext, new SubscriberOnNextListener<ResultModel>() {
            @Override
            public void onNext(ResultModel info) {
                Log.e("录入成绩 ", "----okokok");
                // The server message is toasted on every reply, but only code 0 shows the overlay
                // with the next-step buttons.
                showToast(info.getMessage());
                if(info.getCode()==0){
                    rlMengban.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onError(String errMsg) {
                Log.e("录入成绩", "----nono");
            }
        }));
    }

    /**
     * 下拉刷新
     */
    private class MyOnRefreshListenner implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // Reloads the students of whatever class is currently selected.
            requestPerson();
        }
    }

    /**
     * 考生
     */
    private void requestPerson() {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("ClassInforID",classId);
        Observable observable = NetUtils.apiService.QueryScoreEntry(parameters);
        NetUtils.toSubscribe(observable, new ProgressSubscriber<StudentKaoModel>(mContext, new SubscriberOnNextListener<StudentKaoModel>() {
            @Override
            public void onNext(StudentKaoModel info) {
                Log.e("校区 ", "----okokok");
                // Both the field and the adapter data are replaced, so later edits and the save
                // work on these new rows. The spinner is stopped on success and on error.
                studentList = info.getRows();
                adapter.setNewData(studentList);
                srlRefresh.setRefreshing(false);
            }

            @Override
            public void onError(String errMsg) {
                Log.e("校区", "----nono");
                srlRefresh.setRefreshing(false);
            }
        }));
    }

    private void showPopuWindowX(View view) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popu_window, null);
        // 设置PopupWindow的View
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 设置可触摸
        popupWindow.setTouchable(true);
        TextView tv_quxiao = (TextView) contentView.findViewById(R.id.tv_quxiao);
        RecyclerView rel_list = (RecyclerView) contentView.findViewById(R.id.rel_list);
        //取消弹窗
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rel_list.setLayoutManager(layoutManager);
        // This local adapter hides the activity's adapter field; it lists banjilist rows using the
        // popup's item layout.
        ChartAdapter3 adapter = new ChartAdapter3(R.layout.xzxuanxiang_item, banjilist);
        rel_list.setAdapter(adapter);
        rel_list.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Picking a class dismisses the popup, shows the class name, stores its id and
                // loads its students.
                popupWindow.dismiss();
                tvXiaoqu.setText(banjilist.get(position).getClassName());
                classId = banjilist.get(position).getID();
                requestPerson();
            }
        });


        // 设置好参数之后再show
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("mengdd", "onTouch : ");

                // Returning false lets every touch reach the popup's own views as usual.
                return false;
                // 这里如果返回true的话，touch事件将被拦截
            }
        });

        popupWindow.setBackgroundDrawable(new ColorDrawable(0x30000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Attached to the activity's decor view and anchored at the bottom of the window.
        popupWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

    }

    private void initToolbar() {
        // The toolbar title is cleared because the visible title is drawn in tvTitle.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setLogo(null);
        toolbar.setTitleTextColor(ContextCompat.getColor(mContext, R.color.white));
        tvTitle.setText("成绩录入");

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's back arrow arrives as android.R.id.home and closes the screen.
            case android.R.id.home:
                finishActivity();
                break;

        }
        return super.onOptionsItemSelected(item);
    }
}
