/*
 * Lets a teacher pick one of their classes at a school, load that class's students, tick one or
 * more of them, and then either open the report editor for a single student or send a batch report
 * to several. processLogics builds the toolbar, the student list and pull-to-refresh, then fetches
 * the class list into classrows. Choosing a class in the bottom popup stores classid, shows the
 * class name and loads its students into rows, which the adapter displays and the tick toggles
 * change in place. The submit button reads those ticks back from rows, and every report request
 * uses whatever classid the popup last set.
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
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.selvatro.onetooneteacher.ui.home.adpter.ChartAdapter5;
import com.selvatro.onetooneteacher.ui.home.adpter.ClassListAdapter;
import com.selvatro.onetooneteacher.ui.home.model.BaoStudentListModel;
import com.selvatro.onetooneteacher.ui.home.model.ClassListModel;
import com.selvatro.onetooneteacher.ui.home.model.ResultModel;
import com.selvatro.onetooneteacher.utils.ShareUtils;
import com.selvatro.onetooneteacher.utils.StringUtils;
import com.selvatro.onetooneteacher.view.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 选择学生
 */
public class BaogaopersonActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rel_list)
    RecyclerView relList;
    @BindView(R.id.tv_tishiyu)
    TextView tvTishiyu;
    @BindView(R.id.ll_choose)
    LinearLayout llChoose;
    @BindView(R.id.iv_choose)
    ImageView ivChoose;
    @BindView(R.id.iv_nochoose)
    ImageView ivNochoose;
    @BindView(R.id.tv_classname)
    TextView tvClassname;
    @BindView(R.id.rl_neirong)
    RelativeLayout rlNeirong;
    @BindView(R.id.tv_goping)
    TextView tvGoping;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.rl_nodata)
    RelativeLayout rlNodata;
    /**
     * Taken from the "SchoolId" intent extra and sent as SchoolID when the class list is
     * requested.
     */
    private String schoolId;
    /**
     * Holds the students shown in the list. The adapter is handed this same list object, so
     * ticking an element and calling notifyDataSetChanged is enough to redraw it. A successful
     * student load replaces the list.
     */
    private List<BaoStudentListModel.RowsBean> rows;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_baogaoperson;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);


        schoolId = getIntent().getStringExtra("SchoolId");

    }

    @Override
    protected void setListeners() {

    }

    /**
     * The list and adapter are created before any request runs, so rows is never null when the
     * header toggle or submit button reads it.
     */
    @Override
    protected void processLogics(Bundle savedInstanceState) {
        //初始化
        initToolbar();

        //初始化布局
        initRecycleview();


        // The spinner starts off and is turned off again by every success and error callback
        // below, including those started by a pull.
        srlRefresh.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.YELLOW);
        srlRefresh.setRefreshing(false);
        srlRefresh.setOnRefreshListener(new MyOnRefreshListenner());

       // Only fills classrows; the student list stays empty until a class is chosen in the popup.
       requestClassList();
    }

    /**
     * Sends the logged-in teacher's id from ShareUtils together with schoolId. On success it only
     * stores the rows for the next popup and does not touch the student list. Both outcomes stop
     * the refresh spinner.
     */
    private void requestClassList() {
        Map<String, Object> parameters = new HashMap<>();


        parameters.put("TeachaerID", ShareUtils.getUserId(mContext));
        parameters.put("SchoolID", schoolId);


        Observable observable = NetUtils.apiService.QueryClass(parameters);

        NetUtils.toSubscribe(observable, new ProgressSubscriber<ClassListModel>(mContext, new SubscriberOnNextListener<ClassListModel>() {

            @Override
            public void onNext(ClassListModel info) {
                Log.e("班级 ", "----okokok");
                classrows = info.getRows();
                srlRefresh.setRefreshing(false);

            }

            @Override
            public void onError(String errMsg) {
                Log.e("班级", "----nono");
                srlRefresh.setRefreshing(false);
            }
        }));
    }

    /**
     * Loads the students of one class. On success it swaps the adapter's data and resets the
     * select-all state and header icons. On error it only stops the spinner, so the previous rows
     * stay on screen.
     */
    private void requestStudentData(String classid) {



        Map<String, Object> parameters = new HashMap<>();


        parameters.put("ClassInforID", classid);



        Observable observable = NetUtils.apiService.QueryStudent(parameters);

        NetUtils.toSubscribe(observable, new ProgressSubscriber<BaoStudentListModel>(mContext, new SubscriberOnNextListener<BaoStudentListModel>() {

            @Override
            public void onNext(BaoStudentListModel info) {
                Log.e("班级 ", "----okokok");
                rows = info.getRows();
                // The adapter is given the same list now held in rows, so later in-place ticks
                // show up after notifyDataSetChanged.
                adapter.setNewData(rows);
                // The new rows come unticked, so the header shows not-all again.
                all = false;
                ivChoose.setVisibility(View.GONE);
                ivNochoose.setVisibility(View.VISIBLE);
                srlRefresh.setRefreshing(false);

            }

            @Override
            public void onError(String errMsg) {
                Log.e("班级", "----nono");
                srlRefresh.setRefreshing(false);
            }
        }));
    }





    private ClassListAdapter adapter;
    /**
     * Starts with an empty list, draws a 2-pixel divider between rows, and routes row taps through
     * the adapter's callback.
     */
    private void initRecycleview() {
        // 未选择班级前使用空列表，避免全选或提交时出现空指针
        rows = new ArrayList<>();
        adapter = new ClassListAdapter(R.layout.student_item, rows);
        relList.setAdapter(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        relList.setLayoutManager(layoutManager);

        relList.addItemDecoration(new RecyclerViewDivider(mContext, LinearLayoutManager.VERTICAL, 2, ContextCompat.getColor(mContext, R.color.backcolor)));

        // Handles two kinds of tap. rl_item flips that row's tick. ll_ping opens the editor for
        // that row's student, passing the current classid and the class name shown in the header.
        adapter.myCallback(new ClassListAdapter.Callback() {
            @Override
            public void listen(View view, int postion) {

                switch (view.getId()) {
                    case R.id.rl_item:
                        // For example, if row 2 is ticked, a tap unticks it. Single-row taps never
                        // change all or the header icons.
                        if (rows.get(postion).isIschoose()){
                            rows.get(postion).setIschoose(false);
                        }else {
                            rows.get(postion).setIschoose(true);
                        }
                        adapter.notifyDataSetChanged();
                        break;
                    case R.id.ll_ping:

                        Bundle bundle = new Bundle();
                        // Holds the id of the class last picked in the popup.
                        bundle.putString("ClassId",classid);
                        bundle.putString("Classname",tvClassname.getText().toString());
                        bundle.putString("StudentId",rows.get(postion).getStudentID());
                        openActivity(BaogaoEditActivity.class,bundle);

                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void initToolbar() {
        // The system title is blanked because the visible title is drawn by tvTitle.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setLogo(null);
        toolbar.setTitleTextColor(ContextCompat.getColor(mContext, R.color.baise));
        tvTitle.setText("选择学生");
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * all remembers which way the last tap on ll_choose went; each tap flips it and applies that
     * state to every row. Ticking single rows does not change it; loading new rows clears it.
     */
    boolean all = false;

    /**
     * 返回上一个页面
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's back arrow closes the screen through finishActivity; the item is still
        // passed on to super.
        switch (item.getItemId()) {
            case android.R.id.home:
                finishActivity();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.ll_choose, R.id.rl_neirong, R.id.tv_goping})
    public void onViewClicked(View view) {
        // Starts at 0 and is only read when exactly one row is ticked, by which point the loop has
        // set it.
        int checkedPosition = 0;
        switch (view.getId()) {
            case R.id.ll_choose:

                // Worked example with 3 rows and all false: a tap ticks all three, shows ivChoose
                // and sets all to true; the next tap unticks all three and restores ivNochoose.
                if (all){
                    ivChoose.setVisibility(View.GONE);
                    ivNochoose.setVisibility(View.VISIBLE);
                    for (int i = 0; i < rows.size(); i++) {
                        rows.get(i).setIschoose(false);
                    }
                    all = false;
                }else{
                    ivChoose.setVisibility(View.VISIBLE);
                    ivNochoose.setVisibility(View.GONE);
                    for (int i = 0; i < rows.size(); i++) {
                        rows.get(i).setIschoose(true);
                    }
                    all = true;
                }

                adapter.notifyDataSetChanged();
                break;
            case R.id.rl_neirong:

                // Opens the class picker, built fresh from the current classrows.
                showpopuWindow2(view);

                break;
            case R.id.tv_goping:

                // Collects the ids of the ticked rows in list order, e.g. ticks on rows 0 and 2
                // give [id0, id2].
                List<String> studentId = new ArrayList<>();

                for (int i = 0; i < rows.size(); i++) {
                    if (rows.get(i).isIschoose()){
                        // When exactly one student is ticked, this leaves checkedPosition at that
                        // student's index, which the single-student branch below uses. With
                        // several ticked it ends at the last one and is not read.
                        checkedPosition = i;
                        studentId.add(rows.get(i).getStudentID());
                    }
                }

                // Zero ticks shows a prompt and nothing is sent. One tick opens the editor for
                // that student. Two or more ask for confirmation before the batch send.
                if (studentId.size() == 0){
                    showToast("请选择学生");
                    break;
                }else if (studentId.size() == 1){

                    Bundle bundle = new Bundle();

                    bundle.putString("ClassId", classid);
                    bundle.putString("StudentId", rows.get(checkedPosition).getStudentID());
                    bundle.putString("Classname", tvClassname.getText().toString());
                    openActivity(BaogaoEditActivity.class,bundle);
                }else {

                    // studentId is never reassigned after this point, so the anonymous listener
                    // can capture it.
                    showDialog("提示", "是否确认批量发送教学报告？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The batch send runs only on the confirm button; any other button just
                            // closes the dialog.
                            if (i == DialogInterface.BUTTON_POSITIVE) {
                                requestSendReport(studentId);
                            }
                        }
                    });

                }

                break;
            default:
                break;
        }
    }
    /**
     * Sends the teacher id, an empty Content, the selected ids joined into one string by
     * StringUtils.stringListToString, and classid. On success it shows the server's message. On
     * error it only logs. Either way, the ticks are left as they were.
     */
    private void requestSendReport(List<String> studentIds) {

        Map<String, Object> parameters = new HashMap<>();


        parameters.put("TeacherId",ShareUtils.getUserId(mContext));
        parameters.put("Content","");
        parameters.put("StudentId", StringUtils.stringListToString(studentIds));
        parameters.put("ClassId", classid);




        Observable observable = NetUtils.apiService.SendTeachingReportToAllStudent(parameters);

        NetUtils.toSubscribe(observable, new ProgressSubscriber<ResultModel>(mContext, new SubscriberOnNextListener<ResultModel>() {

            @Override
            public void onNext(ResultModel info) {
                Log.e("班级 ", "----okokok");
                showToast(info.getMessage());

            }

            @Override
            public void onError(String errMsg) {
                Log.e("班级", "----nono");
            }
        }));
    }




    /**
     * Null until the first class-list request succeeds; it is replaced on each successful refresh.
     */
    private List<ClassListModel.RowsBean> classrows;
    /**
     * Set only by a pick in the popup. Pull-to-refresh, the per-row ll_ping action, the
     * single-student submit and the batch send all read it.
     */
    private String classid;
    //班级选择弹窗
    private PopupWindow popupWindow;

    /**
     * Builds a new popup on each call that lists classrows and is anchored to the bottom of the
     * window's decor view. Picking a row dismisses the popup, records the class and loads its
     * students.
     */
    private void showpopuWindow2(View view) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popu_window, null);
        // The final true makes the popup focusable when it is created, so Back and outside taps go
        // to it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setTouchable(true);

        TextView tv_quxiao = contentView.findViewById(R.id.tv_quxiao);
        RecyclerView rel_list = contentView.findViewById(R.id.rel_list);

        RelativeLayout rl_hui = contentView.findViewById(R.id.rl_hui);

        // Both the grey area and the cancel text just close the popup without changing the
        // selected class.
        rl_hui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });


        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rel_list.setLayoutManager(layoutManager);

        // The adapter gets the classrows list as it stands when the popup opens.
        ChartAdapter5 adapter = new ChartAdapter5(R.layout.xzxuanxiang_item, classrows);
        rel_list.setAdapter(adapter);
        rel_list.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

                popupWindow.dismiss();

                // The id stored here becomes the class used by every later student load and report
                // request until another pick.
                classid = classrows.get(i).getID();
                String className = classrows.get(i).getClassName();

                tvClassname.setText(className);

                requestStudentData(classid);

            }
        });


        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("PopupTouch", "onTouch : ");
                //这里如果返回true的话，touch事件将被拦截
                //拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                return false;

            }
        });
        //设置其他的属性:点击外部，PopupWindow消失
        popupWindow.setOutsideTouchable(true);
        //设置PopupWindow获取焦点
        popupWindow.setFocusable(true);
        //设置半透明背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x30000000));
        //显示位置
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }



    /**
     * A pull refreshes the class list and, once a class has been picked, that class's students
     * too. Each request stops the spinner on its own, so it stops at the first one to finish.
     */
    private class MyOnRefreshListenner implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            requestClassList();
            // Before any class is picked there is no student list to reload.
            if (classid!= null){
                requestStudentData(classid);
            }

        }
    }



}
