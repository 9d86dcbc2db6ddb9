/*
 * Lets a teacher pick a campus and then an exam, and opens LuruStartActivity with both IDs. On
 * start, processLogics loads the campus list through requestSchool. Picking a campus in the first
 * popup stores schoolId, loads that campus's exams through requestExsam and clears any earlier
 * exam choice. The exam popup and the confirm button both check schoolId first, and confirm also
 * needs a non-empty kaoshiId. Pulling the swipe layout reloads the campus list and, once a campus
 * is chosen, its exam list; both requests stop the refresh spinner on success and on error.
 */
package com.selvatro.onetooneteacher.ui.home.activity;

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
import com.selvatro.onetooneteacher.ui.home.adpter.ChartAdapter2;
import com.selvatro.onetooneteacher.ui.home.model.KaoshiModel;
import com.selvatro.onetooneteacher.ui.home.model.XiaoquListModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class LuruActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_xiaoqu)
    TextView tvXiaoqu;
    @BindView(R.id.rl_xiaoqu)
    RelativeLayout rlXiaoqu;
    @BindView(R.id.tv_kaoshi)
    TextView tvKaoshi;
    @BindView(R.id.rl_kaoshi)
    RelativeLayout rlKaoshi;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    /**
     * Shared by both pickers. Each open replaces it, so the cancel and item-click handlers dismiss
     * whichever popup was opened last.
     */
    private PopupWindow popupWindow;
    /**
     * Null until a campus is picked in the campus popup; the exam popup, the refresh listener and
     * the confirm button all test it.
     */
    private String schoolId;
    /**
     * Null before any exam is chosen and "" right after a campus change; the confirm step treats
     * both as no exam selected.
     */
    private String kaoshiId;
    /**
     * Filled by requestExsam's onNext and set to null when a new campus is picked. The exam
     * popup's item click indexes it by position.
     */
    private List<KaoshiModel.RowsBean> kaoshilist;
    /**
     * Filled by requestSchool's onNext. The campus popup hands it to ChartAdapter and reads row i
     * from it on a click, so the rows shown and the rows read come from the same list.
     */
    private List<XiaoquListModel.RowsBean> schoollist;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_luru;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);

    }

    @Override
    protected void setListeners() {

    }


    @Override
    protected void processLogics(Bundle savedInstanceState) {
        initToolbar();
        // The spinner cycles through these four colours. setRefreshing(false) starts the layout
        // idle: only a pull gesture turns the spinner on, and each request callback turns it off.
        srlRefresh.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.YELLOW);
        srlRefresh.setRefreshing(false);
        srlRefresh.setOnRefreshListener(new MyOnRefreshListenner());
        // The campus list has to be loaded before the campus popup can show anything. Exams are
        // not requested here because no schoolId exists yet.
        requestSchool();


    }/*考试*/

    /**
     * Loads the exams for the stored schoolId. On success the rows replace kaoshilist; on error
     * the old list stays. Both paths stop the refresh spinner, so a pull-to-refresh ends once a
     * reply or error arrives.
     */
    private void requestExsam() {
        // 第一步：构建服务端请求方法所传入的参数
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("SchoolID", schoolId);

        // 第二步：构建请求的被观察者
        Observable observable = NetUtils.apiService.QueryExam(parameters);
        // 第三步： 发起网络请求
        NetUtils.toSubscribe(observable, new ProgressSubscriber<>(mContext, new SubscriberOnNextListener<KaoshiModel>() {
                    @Override
                    public void onNext(KaoshiModel info) {
                        Log.e("考试 ", "----okokok");
                        kaoshilist = info.getRows();
                        srlRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onError(String errMsg) {
                        Log.e("考试", "----nono");
                        srlRefresh.setRefreshing(false);
                    }
                }
        ));
    }/*校区*/

    /**
     * Loads all campuses with an empty parameter map. Success replaces schoollist, an error keeps
     * the previous one, and both paths end the refresh spinner.
     */
    private void requestSchool() {
        // 第一步：构建服务端请求方法所传入的参数
        Map<String, Object> parameters = new HashMap<>();

        // 第二步：构建请求的被观察者
        Observable observable = NetUtils.apiService.QueryCampus(parameters);
        // 第三步： 发起网络请求
        NetUtils.toSubscribe(observable, new ProgressSubscriber<>(mContext, new SubscriberOnNextListener<XiaoquListModel>() {
                    @Override
                    public void onNext(XiaoquListModel info) {
                        Log.e("校区 ", "----okokok");
                        schoollist = info.getRows();
                        srlRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onError(String errMsg) {
                        Log.e("校区", "----nono");
                        srlRefresh.setRefreshing(false);
                    }
                }
        ));
    }

    /**
     * Runs on a pull-down. The campus list is always reloaded, but the exam list only when a
     * campus has been chosen, because requestExsam sends schoolId as SchoolID.
     */
    private class MyOnRefreshListenner implements SwipeRefreshLayout.OnRefreshListener{

        @Override
        public void onRefresh() {
            requestSchool();
            if (schoolId!=null)
            {
                requestExsam();
            }

        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Routes the three clickable views. Campus selection is always open, while the exam picker and
     * the confirm step are gated on schoolId, so the order is campus, then exam, then confirm.
     */
    @OnClick({R.id.rl_xiaoqu, R.id.rl_kaoshi, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_xiaoqu:
                showPopuWindowX(view);

                break;
            case R.id.rl_kaoshi:
                // Without a campus there is no exam list to show, so the user is told to choose a
                // campus first.
                if (schoolId!=null)
                {
                    showPopuWindowX2(view);
                }
                else {
                    showToast("请先选择校区");

                }


                break;
            case R.id.tv_sure:
                if (schoolId!=null)
                {
                    // Checks for both null (nothing chosen since the screen opened) and "" (choice
                    // cleared by a campus change).
                    if (kaoshiId==null||kaoshiId.equals(""))
                    {
                        showToast("请选择考试");
                    }
                    else {
                        // The next screen receives the two IDs under the keys SchoolId and
                        // KaoshiId.
                        Bundle bundle = new Bundle();
                        bundle.putString("SchoolId", schoolId);
                        bundle.putString("KaoshiId", kaoshiId);
                        openActivity(LuruStartActivity.class, bundle);
                    }

                }
                else {
                    showToast("请选择校区");
                }
                break;
        }
    }

    /**
     * Builds a full-screen popup that lists schoollist and shows it at the bottom of the window's
     * decor view.
     */
    private void showPopuWindowX(View view) {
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
        ChartAdapter adapter = new ChartAdapter(R.layout.xzxuanxiang_item, schoollist);
        rel_list.setAdapter(adapter);
        rel_list.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Dismisses first, then copies the picked row's name into the campus label and its
                // ID into schoolId. Here i is the adapter position, which matches the index in
                // schoollist.
                popupWindow.dismiss();
                tvXiaoqu.setText(schoollist.get(i).getCampusName());
                schoolId = schoollist.get(i).getID();
                // The new schoolId has to be stored before requestExsam reads it. The old exam
                // choice and list are then cleared so an exam from another campus cannot be
                // picked or confirmed.
                requestExsam();
                tvKaoshi.setText("请选择");
                kaoshiId = "";
                kaoshilist = null;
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
        // With a background set and outside touches allowed, a tap beyond the content dismisses
        // the popup. 0x30000000 is black at alpha 0x30, a light dim.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x30000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Shown at the bottom of the decor view with zero offset; with MATCH_PARENT width and
        // height it covers the window.
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);


    }

    /**
     * Same popup setup as the campus picker, but it lists kaoshilist through ChartAdapter2. A pick
     * only stores the exam name and ID and sends no request.
     */
    private void showPopuWindowX2(View view) {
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
        ChartAdapter2 adapter = new ChartAdapter2(R.layout.xzxuanxiang_item, kaoshilist);
        rel_list.setAdapter(adapter);
        rel_list.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                popupWindow.dismiss();
                tvKaoshi.setText(kaoshilist.get(i).getExamName());
                kaoshiId = kaoshilist.get(i).getID();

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
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x30000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void initToolbar() {
        // The empty built-in title leaves tvTitle as the only visible heading.
        toolbar.setTitle("");

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setLogo(null);
        toolbar.setTitleTextColor(ContextCompat.getColor(mContext, R.color.white));
        tvTitle.setText("成绩录入");
    }

    /**
     * The toolbar's back arrow arrives as android.R.id.home and closes the screen; every item
     * still reaches the superclass.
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
