/*
 * Shows the scores of one class for one exam and lets the teacher switch to another class of the
 * same exam. initView reads the class, exam and campus IDs from the launching intent.
 * processLogics then sets up the list adapter, loads scores with requestPerson and loads the class
 * choices with requestBanji. Picking a class in the popup stores its ID and calls requestPerson
 * again, and its reply replaces the adapter's data. The adapter must exist before any score reply
 * arrives, which is why initRecycleview runs first.
 */
package com.selvatro.onetooneteacher.ui.home.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import com.selvatro.onetooneteacher.ui.home.adpter.StudentChengjiAdapter;
import com.selvatro.onetooneteacher.ui.home.model.ClassListModel;
import com.selvatro.onetooneteacher.ui.home.model.ScoreLisrModel;
import com.selvatro.onetooneteacher.utils.ShareUtils;
import com.selvatro.onetooneteacher.view.RecyclerViewDivider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class LuruCheckActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_xiaoqu)
    TextView tvXiaoqu;
    @BindView(R.id.rl_xiaoqu)
    RelativeLayout rlXiaoqu;
    @BindView(R.id.rel_list)
    RecyclerView relList;
    /**
     * Starts as the intent's ClassInforID and is replaced when a class is picked; requestPerson
     * sends whatever value it holds at call time.
     */
    private String classID;
    /**
     * Set from the intent's ExamID and never reassigned, so every score and class request is for
     * the same exam.
     */
    private String examID;
    /**
     * Set from the intent's SchoolId and used only as SchoolID in the class query.
     */
    private String schoolId;
    /**
     * Null when the adapter is built; each score reply replaces it.
     */
    private List<ScoreLisrModel.RowsBean> studentList;
    private StudentChengjiAdapter adapter;
    /**
     * Class choices for the popup, filled only by requestBanji's onNext.
     */
    private List<ClassListModel.RowsBean> banjilist;
    private PopupWindow popupWindow;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_luru_check;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // These extra keys must match what the launching screen puts in the intent.
        classID = getIntent().getStringExtra("ClassInforID");
        examID = getIntent().getStringExtra("ExamID");
        schoolId = getIntent().getStringExtra("SchoolId");
    }


    @Override
    protected void setListeners() {

    }


    @Override
    protected void processLogics(Bundle savedInstanceState) {
        initToolbar();
        initRecycleview();
        requestPerson();
        // 班级弹窗的数据
        requestBanji();

    }
    /*班级*/

    private void requestBanji() {
        // 第一步：构建服务端请求方法所传入的参数
        Map<String, Object> parameters = new HashMap<>();
        // The class list is scoped to the logged-in teacher, read through ShareUtils, plus the
        // campus and exam from the intent. A failed request is only logged and leaves banjilist as
        // it was.
        parameters.put("TeachaerID", ShareUtils.getUserId(mContext));
        parameters.put("SchoolID", schoolId);
        parameters.put("ExamID", examID);

        // 第二步：构建请求的被观察者
        Observable observable = NetUtils.apiService.QueryScoreClass(parameters);
        // 第三步： 发起网络请求
        NetUtils.toSubscribe(observable, new ProgressSubscriber<>(mContext, new SubscriberOnNextListener<ClassListModel>() {
                    @Override
                    public void onNext(ClassListModel info) {
                        Log.e("校区 ", "----okokok");
                        banjilist = info.getRows();
                    }

                    @Override
                    public void onError(String errMsg) {
                        Log.e("校区", "----nono");
                    }
                }
        ));
    }

    @Override
    public void onClick(View v) {

    }



    /**
     * Opens the class picker over the current window.
     */
    @OnClick(R.id.rl_xiaoqu)
    public void onViewClicked() {
        showPopuWindowX();
    }

    /*成绩*/
    private void requestPerson() {
        // 第一步：构建服务端请求方法所传入的参数
        Map<String, Object> parameters = new HashMap<>();
        // Scores are fetched by class and exam. The reply's rows go straight into the adapter, so
        // setting classID before calling this is what switches the list.
        parameters.put("ClassInforID", classID);
        parameters.put("ExamID", examID);

        // 第二步：构建请求的被观察者
        Observable observable = NetUtils.apiService.QueryScore(parameters);
        // 第三步： 发起网络请求
        NetUtils.toSubscribe(observable, new ProgressSubscriber<>(mContext, new SubscriberOnNextListener<ScoreLisrModel>() {
                    @Override
                    public void onNext(ScoreLisrModel info) {
                        Log.e("成绩历史 ", "----okokok");
                        studentList = info.getRows();
                        adapter.setNewData(studentList);

                    }

                    @Override
                    public void onError(String errMsg) {
                        Log.e("成绩历史", "----nono");
                    }
                }
        ));
    }

    /**
     * Creates the adapter with the still-null studentList so that requestPerson's onNext has an
     * adapter to update. Rows are laid out vertically with a RecyclerViewDivider given
     * R.color.backcolor.
     */
    private void initRecycleview() {
        adapter = new StudentChengjiAdapter(R.layout.lurucc_item, studentList);
        relList.setAdapter(adapter);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(mContext);
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        relList.setLayoutManager(layoutManager2);
        relList.addItemDecoration(new RecyclerViewDivider(
                mContext, LinearLayoutManager.VERTICAL, 4, ContextCompat.getColor(mContext, R.color.backcolor)));
    }

    /**
     * Full-screen bottom popup listing banjilist through ChartAdapter3, built the same way as the
     * pickers in the score-entry screen.
     */
    private void showPopuWindowX() {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popu_window, null);

        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        TextView tv_quxiao = (TextView) contentView.findViewById(R.id.tv_quxiao);
        RecyclerView rel_list = (RecyclerView) contentView.findViewById(R.id.rel_list);
        // 设置按钮的点击事件
        tv_quxiao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(mContext);
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        rel_list.setLayoutManager(layoutManager2);
        ChartAdapter3 adapter = new ChartAdapter3(R.layout.xzxuanxiang_item, banjilist);
        rel_list.setAdapter(adapter);
        rel_list.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Picking class i updates the label and classID, then reloads the scores for that
                // class; the label is the view bound as tv_xiaoqu.
                popupWindow.dismiss();
                tvXiaoqu.setText(banjilist.get(i).getClassName());
                classID = banjilist.get(i).getID();
                requestPerson();
            }
        });


        // 设置好参数之后再show
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("PopupTouch", "onTouch : ");

                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        // The translucent black background plus outside touchability lets a tap outside the list
        // close the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x30000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);


    }

    private void initToolbar() {
        toolbar.setTitle("");

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setLogo(null);
        toolbar.setTitleTextColor(ContextCompat.getColor(mContext, R.color.white));
        tvTitle.setText("查看成绩");
    }

    /**
     * Back navigation arrives as android.R.id.home and finishes the screen; the superclass still
     * sees every item.
     */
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
