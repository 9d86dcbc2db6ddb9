/*
 * Shows the evaluations a teacher has received, filtered first by a campus and then by a class,
 * each picked from a popup at the bottom of the screen. On start it loads the campus list into
 * schoolrows. Picking a campus stores schoolId, clears classid and loads that campus's classes
 * into classrows. Picking a class stores classid and requests the evaluation for this teacher,
 * campus and class, whose averages and parent count fill the score views and the star bar.
 * Pull-to-refresh repeats whichever of these three requests the current selection allows, and
 * every success or error callback stops the refresh spinner.
 */
package com.selvatro.onetooneteacher.ui.mine.activity;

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
import com.selvatro.onetooneteacher.ui.home.adpter.ChartAdapter;
import com.selvatro.onetooneteacher.ui.home.adpter.ChartAdapter5;
import com.selvatro.onetooneteacher.ui.home.model.ClassListModel;
import com.selvatro.onetooneteacher.ui.home.model.XiaoquListModel;
import com.selvatro.onetooneteacher.ui.mine.model.MypingModel;
import com.selvatro.onetooneteacher.utils.ShareUtils;
import com.selvatro.onetooneteacher.view.StarBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class MinePingActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_schoolname)
    TextView tvSchoolname;
    @BindView(R.id.rl_school)
    RelativeLayout rlSchool;
    @BindView(R.id.tv_classname)
    TextView tvClassname;
    @BindView(R.id.rl_class)
    RelativeLayout rlClass;
    @BindView(R.id.tv_fenshu)
    TextView tvFenshu;
    @BindView(R.id.starBar1)
    StarBar starBar1;
    @BindView(R.id.tv_painum)
    TextView tvPainum;
    @BindView(R.id.tv_personnum)
    TextView tvPersonnum;
    @BindView(R.id.tv_fen1)
    TextView tvFen1;
    @BindView(R.id.tv_fen2)
    TextView tvFen2;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.ll_pingjia)
    LinearLayout llPingjia;
    /**
     * Id of the campus picked in the campus popup, null until then. It gates the class popup and
     * is sent as SchoolId in the evaluation request.
     */
    private String schoolId;
    /**
     * Campus rows from the latest campus response. The campus popup lists them and maps a tapped
     * position back to that row's ID and name.
     */
    private List<XiaoquListModel.RowsBean> schoolrows;
    /**
     * Class rows of the selected campus, replaced by each class-list response. The class popup
     * reads them by position.
     */
    private List<ClassListModel.RowsBean> classrows;
    /**
     * Null until a class of the chosen campus is picked. Refresh re-requests the evaluation only
     * once this is set.
     */
    private String classid;
    /**
     * Holds the most recently built popup. The dismiss listeners read this field only when they
     * fire, so they close whichever popup was created last.
     */
    private PopupWindow popupWindow;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_ping;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Fills the @BindView fields through MinePingActivity_ViewBinding. The returned Unbinder
        // is not stored here.
        ButterKnife.bind(this);
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void processLogics(Bundle savedInstanceState) {
        // The toolbar is set up before the campus request starts, and the refresh listener is
        // attached only after that first load has been sent.
        initToolbar();
        requestSchool();
        srlRefresh.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.YELLOW);
        srlRefresh.setRefreshing(false);
        srlRefresh.setOnRefreshListener(new MyOnRefreshListenner());
    }

    private void requestSchool() {
        Map<String, Object> parameters = new HashMap<>();

        // The parameter map is empty, so this request carries no teacher id or other filter.
        Observable observable = NetUtils.apiService.QueryCampus(parameters);
        NetUtils.toSubscribe(observable, new ProgressSubscriber<>(mContext, new SubscriberOnNextListener<XiaoquListModel>() {
            @Override
            public void onNext(XiaoquListModel info) {
                Log.e("城市 ", "----okokok");
                // Replaces the whole list, so the next campus popup shows the rows from the latest
                // response, including one from a refresh.
                schoolrows = info.getRows();
                srlRefresh.setRefreshing(false);
            }

            @Override
            public void onError(String errMsg) {
                Log.e("城市", "----nono");
                srlRefresh.setRefreshing(false);
            }
        }));

    }

    private void requestClassList(String schoolId) {
        Map<String, Object> parameters = new HashMap<>();
        // Classes are filtered both by the logged-in teacher's id from ShareUtils and by the
        // chosen campus.
        parameters.put("TeachaerID", ShareUtils.getUserId(mContext));
        parameters.put("SchoolID", schoolId);
        Observable observable = NetUtils.apiService.QueryClass(parameters);
        NetUtils.toSubscribe(observable, new ProgressSubscriber<>(mContext, new SubscriberOnNextListener<ClassListModel>() {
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
     * Reads the campus from the schoolId field rather than from a parameter, so this must run only
     * after a campus is picked. The class id is sent under the CourseId key.
     */
    private void requestClassPing(String classid) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("TeacherId", ShareUtils.getUserId(mContext));

        parameters.put("SchoolId", schoolId);
        parameters.put("CourseId", classid);

        Log.e("评价1111 ", "----okokok");
        Observable observable = NetUtils.apiService.GetTeacherEvaluate(parameters);
        NetUtils.toSubscribe(observable, new ProgressSubscriber<>(mContext, new SubscriberOnNextListener<MypingModel>() {
            @Override
            public void onNext(MypingModel info) {
                Log.e("评价 ", "----okokok");
                srlRefresh.setRefreshing(false);
                MypingModel.DataBean data = info.getData();
                // Every figure here is an int, so concatenating it with an empty string shows it
                // without decimals. For example, a teacherAverage of 4 shows as 4 and also sets
                // the star bar to 4.
                int evaluateStudentCount = data.getEvaluateStudentCount();
                int schoolAllCourseAverage = data.getSchoolAllCourseAverage();
                int schoolCourseAverage = data.getSchoolCourseAverage();
                int teacherAverage = data.getTeacherAverage();
                tvFen1.setText(schoolCourseAverage+"");
                tvFen2.setText(schoolAllCourseAverage+"");
                // The parent count is put into a fixed sentence. For example, 12 gives
                // 共收到了12名家长的评价.
                tvPersonnum.setText("共收到了"+evaluateStudentCount+"名家长的评价");
                tvFenshu.setText(teacherAverage+"");
                starBar1.setStarMark(teacherAverage);
            }

            @Override
            public void onError(String errMsg) {
                Log.e("评价", "----nono");
                srlRefresh.setRefreshing(false);
            }
        }));
    }

    @Override
    public void onClick(View v) {

    }



    @OnClick({R.id.rl_class, R.id.rl_school})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_class:
                // The class list belongs to a campus, so the class popup is refused with a toast
                // until a campus has been picked.
                if (schoolId != null) {
                    showpopuWindow3(view);

                }else {
                    showToast("请先选择校区");
                }

                break;
            case R.id.rl_school:
                showpopuWindow2(view);
                break;
        }
    }

    private void showpopuWindow2(View view) {
        // A new popup is built on every open. It is full width, as tall as its content, and
        // focusable, so back presses and outside taps reach it.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popu_window, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        TextView tv_quxiao = (TextView) contentView.findViewById(R.id.tv_quxiao);
        RecyclerView rel_list = (RecyclerView) contentView.findViewById(R.id.rel_list);
        RelativeLayout rl_hui = (RelativeLayout) contentView.findViewById(R.id.rl_hui);
        // Tapping the backdrop row or the cancel text only closes the popup and leaves the current
        // selection unchanged.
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
        // The adapter gets the schoolrows list held at open time, which requestSchool's response
        // fills.
        ChartAdapter adapter = new ChartAdapter(R.layout.xzxuanxiang_item, schoolrows);
        rel_list.setAdapter(adapter);
        rel_list.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Dismisses first, then stores the chosen campus, shows its name and loads that
                // campus's classes. The class of the previous campus is dropped.
                popupWindow.dismiss();
                // The position indexes schoolrows directly, in the same order the adapter was
                // built with.
                schoolId = schoolrows.get(position).getID();
                String schoolName = schoolrows.get(position).getCampusName();
                tvSchoolname.setText(schoolName);
                // Clearing classid stops a refresh from requesting an evaluation for a class of
                // the old campus. The score views keep their last values until a new class is
                // picked.
                classid = null;
                tvClassname.setText("请选择班级");
                requestClassList(schoolId);
            }
        });
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                Log.i("mengdd", "onTouch : ");

                return false;
                //这里如果返回true的话，touch事件将被拦截
                //拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        // 设置好参数之后再show
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // 必须要给调用这个方法,
        // 在点back键和其他地方使 PopupWindow dismiss
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x30000000));
        // The popup is anchored to the decor view at the bottom with zero offsets, so where it
        // appears does not depend on which row was tapped.
        popupWindow.showAtLocation(getWindow().getDecorView(),
                    Gravity.BOTTOM, 0, 0);
    }
    private void showpopuWindow3(View view) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popu_window, null);
        // Same popup setup as the campus popup, except that it lists classrows through
        // ChartAdapter5.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        TextView tv_quxiao = (TextView) contentView.findViewById(R.id.tv_quxiao);
        RecyclerView rel_list = (RecyclerView) contentView.findViewById(R.id.rel_list);
        RelativeLayout rl_hui = (RelativeLayout) contentView.findViewById(R.id.rl_hui);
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
        ChartAdapter5 adapter = new ChartAdapter5(R.layout.xzxuanxiang_item, classrows);
        rel_list.setAdapter(adapter);
        rel_list.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                popupWindow.dismiss();
                // The picked class is stored before the request, so later refreshes repeat this
                // same evaluation request.
                classid = classrows.get(position).getID();
                String className = classrows.get(position).getClassName();
                tvClassname.setText(className);
                // The request pairs this class id with the schoolId set earlier by the campus
                // popup.
                requestClassPing(classid);
            }
        });
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                Log.i("mengdd", "onTouch : ");

                return false;
                //这里如果返回true的话，touch事件将被拦截
                //拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        // 设置好参数之后再show
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // 必须要给调用这个方法,
        // 在点back键和其他地方使 PopupWindow dismiss
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x30000000));
        popupWindow.showAtLocation(getWindow().getDecorView(),
                    Gravity.BOTTOM, 0, 0);
    }
    private void initToolbar() {
        //设置toolbar替换actionBar
        toolbar.setTitle("");
        // The title is set to empty before the toolbar is installed so the default title does not
        // show; the visible title comes from tvTitle instead.
        setSupportActionBar(toolbar);
        //展示actionBar返回键
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setLogo(null);
        toolbar.setTitleTextColor(ContextCompat.getColor(mContext, R.color.baise));
        tvTitle.setText("我收到的评价");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home id belongs to the navigation icon set in initToolbar. After
                // finishActivity runs, the event still goes on to super.
                finishActivity();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * On a pull, repeats the loading chain for the current selection.
     */
    private class MyOnRefreshListenner implements SwipeRefreshLayout.OnRefreshListener{

        @Override
        public void onRefresh() {
            // The requests run independently, and each callback stops the spinner, so it stops
            // when the first of them finishes, not when all have finished.
            requestSchool();
            if (schoolId!=null) {
                requestClassList(schoolId);
            }
            // classid is set only from the class popup, which opens only once schoolId is
            // non-null, and schoolId is never reset to null. So whenever this runs, a campus is
            // also sent.
            if (classid!=null) {
                requestClassPing(classid);
            }
        }
    }
}
