/*
 * Drives the teacher home screen: it shows the signed-in user's name, a banner of images from
 * GetBanner, and the classes for one day from QuerySomedayClassOpen, plus a set of entries that
 * open other screens. initViews picks the request day into datadate: today, or the next day when
 * the check against the 22:00:00 cutoff is true. processLogics creates the adapter before the
 * first course request, and pull-to-refresh recomputes the day and requests again. The response
 * list is kept in courseyuelist so the item-click handler can read the tapped row's OpenClassID.
 * While the stored user id is empty, every entry tap opens LoginActivity instead.
 */
package com.selvatro.onetooneteacher.ui.home.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selvatro.onetooneteacher.R;
import com.selvatro.onetooneteacher.base.BaseFragment;
import com.selvatro.onetooneteacher.net.NetUtils;
import com.selvatro.onetooneteacher.net.subsrcibers.ProgressSubscriber;
import com.selvatro.onetooneteacher.net.subsrcibers.SubscriberOnNextListener;
import com.selvatro.onetooneteacher.ui.home.activity.BaogaoActivity;
import com.selvatro.onetooneteacher.ui.home.activity.DianpingActivity;
import com.selvatro.onetooneteacher.ui.home.activity.DongtaiActivity;
import com.selvatro.onetooneteacher.ui.home.activity.GonggaoActivity;
import com.selvatro.onetooneteacher.ui.home.activity.JiaoanActivity;
import com.selvatro.onetooneteacher.ui.home.activity.KebiaoActivity;
import com.selvatro.onetooneteacher.ui.home.activity.KebiaoDetailActivity;
import com.selvatro.onetooneteacher.ui.home.activity.LuruActivity;
import com.selvatro.onetooneteacher.ui.home.activity.YujingActivity;
import com.selvatro.onetooneteacher.ui.home.adpter.WeekCourseAdapter;
import com.selvatro.onetooneteacher.ui.home.model.BannerModel;
import com.selvatro.onetooneteacher.ui.home.model.OnedayCourseModel;
import com.selvatro.onetooneteacher.ui.mine.activity.LoginActivity;
import com.selvatro.onetooneteacher.utils.DateUtil;
import com.selvatro.onetooneteacher.utils.DateUtils;
import com.selvatro.onetooneteacher.utils.ShareUtils;
import com.selvatro.onetooneteacher.view.RecyclerViewDivider;
import com.youth.banner.Banner;
import com.youth.banner.Banner.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment {


    /**
     * ButterKnife fills these views in initViews, so they are null until bind runs there.
     */
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_banji)
    TextView tvBanji;
    @BindView(R.id.rel_list)
    RecyclerView relList;
    @BindView(R.id.rl_kebiao)
    RelativeLayout rlKebiao;
    @BindView(R.id.rl_luru)
    RelativeLayout rlLuru;
    @BindView(R.id.rl_yujing)
    RelativeLayout rlYujing;
    @BindView(R.id.rl_baogao)
    RelativeLayout rlBaogao;
    @BindView(R.id.rl_dongtai)
    RelativeLayout rlDongtai;
    @BindView(R.id.rl_jiaoan)
    RelativeLayout rlJiaoan;
    @BindView(R.id.ll_xiaoqu)
    LinearLayout llXiaoqu;
    @BindView(R.id.rl_dianping)
    RelativeLayout rlDianping;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.rl_nodata)
    RelativeLayout rlNodata;
    @BindView(R.id.tv_tishiyu)
    TextView tvTishiyu;
    @BindView(R.id.rl_gonggao)
    RelativeLayout rlGonggao;
    /**
     * Rows of the latest course response, assigned before the empty check; null until the first
     * response arrives. On a non-empty reply the adapter gets this same list, so a tapped position
     * indexes straight into it.
     */
    private List<OnedayCourseModel.RowsBean> courseyuelist;

    /**
     * Created once in initRecycleviewyue; requestCourse's onNext calls setNewData on it, so it
     * must exist before the first response comes back.
     */
    private WeekCourseAdapter adpteryuecourse;
    /**
     * Day sent as Time in the course request; set by initViews and by each refresh, and read by
     * requestCourse.
     */
    private String datadate;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Binds the views, fills the header from ShareUtils and picks the day whose classes the list
     * shows.
     */
    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        // An empty stored user id is handled as signed out: the header shows the not-logged-in
        // text and the day label is hidden.
        if (ShareUtils.getUserId(mContext).equals("")) {
            tvUser.setText("未登录");
            tvBanji.setVisibility(View.GONE);
        } else {
            tvUser.setText(ShareUtils.getUserName(mContext));
            tvBanji.setVisibility(View.VISIBLE);
        }
        // chooseday is joined with " 22:00:00" below to build the cutoff that currentTime is
        // compared against.
        String currentTime = DateUtils.getCurrentTime();
        String chooseday = DateUtils.getCurrentTime2();
        // 晚上22点 大于明天 小于明天
        if (DateUtil.isDateOneBigger(currentTime, chooseday + " 22:00:00")) {
            Log.e("dididididi", currentTime);
            datadate = DateUtils.getDateAdd(chooseday, 1);
            tvBanji.setText("明日上课班级");
        } else {
            Log.e("dididididi11111", currentTime);
            datadate = chooseday;
            tvBanji.setText("今日上课班级");
        }
    }

    @Override
    protected void setListeners() {

    }

    /**
     * Order matters: initRecycleviewyue creates the adapter before requestCourse can deliver rows
     * to it. The spinner starts off, and only MyOnRefreshListenner turns a pull into a new
     * request.
     */
    @Override
    protected void processLogics(Bundle savedInstanceState) {
        requestBanner();
        initRecycleviewyue();
        requestCourse();
        srlRefresh.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.YELLOW);
        srlRefresh.setRefreshing(false);
        srlRefresh.setOnRefreshListener(new MyOnRefreshListenner());
    }

    //下啦setOnRefreshListener接口
    //下拉刷新后重新确定日期并请求课程数据
    private class MyOnRefreshListenner implements SwipeRefreshLayout.OnRefreshListener {
        /**
         * Repeats the cutoff choice from initViews, so a pull made after the cutoff switches the
         * list to the next day, then requests again. The spinner is stopped in requestCourse's
         * callbacks, not here.
         */
        @Override
        public void onRefresh() {
            String currentTime = DateUtils.getCurrentTime();
            String chooseday = DateUtils.getCurrentTime2();
            // 晚上22点 大于明天 小于明天
            if (DateUtil.isDateOneBigger(currentTime, chooseday + " 22:00:00")) {
                Log.e("dididididi", currentTime);
                datadate = DateUtils.getDateAdd(chooseday, 1);
                tvBanji.setText("明日上课班级");
            } else {
                Log.e("dididididi11111", currentTime);
                datadate = chooseday;
                tvBanji.setText("今日上课班级");
            }
            requestCourse();
        }
    }

    /**
     * 当日课程列表
     */
    private void requestCourse() {
        // Asks for the classes of the stored teacher id on datadate; an empty user id is sent as
        // it is.
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("TeachaerID", ShareUtils.getUserId(mContext));
        parameters.put("Time", datadate);

        Observable observable = NetUtils.apiService.QuerySomedayClassOpen(parameters);
        NetUtils.toSubscribe(observable, new ProgressSubscriber<OnedayCourseModel>(mContext,
                new SubscriberOnNextListener<OnedayCourseModel>() {
            @Override
            public void onNext(OnedayCourseModel info) {
                Log.e("GetStudentClassByDay", "----okok");
                courseyuelist = info.getRows();
                // An empty reply shows the no-data panel and hides the list without touching the
                // adapter, so the adapter keeps its previous rows underneath.
                if (courseyuelist.size() == 0) {
                    rlNodata.setVisibility(View.VISIBLE);
                    relList.setVisibility(View.GONE);
                    tvTishiyu.setText("暂无今日上课班级");
                } else {
                    rlNodata.setVisibility(View.GONE);
                    relList.setVisibility(View.VISIBLE);
                    // Replaces the adapter's data with the same list held in courseyuelist, which
                    // keeps click positions aligned with that field.
                    adpteryuecourse.setNewData(courseyuelist);
                }
                // Both callbacks stop the spinner, whether the load came from a pull or from
                // processLogics.
                srlRefresh.setRefreshing(false);
            }

            @Override
            public void onError(String errMsg) {
                Log.e("GetStudentClassByDay", "----nono");
                // The error text is shown as a delayed toast, and the list keeps whatever it
                // showed before.
                showToastDelayed(errMsg);
                srlRefresh.setRefreshing(false);
            }
        }));
    }

    /**
     * 课程列表
     */
    private void initRecycleviewyue() {
        // Built with the current value of courseyuelist, which is still null on the first call
        // from processLogics; rows arrive later through setNewData.
        adpteryuecourse = new WeekCourseAdapter(R.layout.week_item, courseyuelist);
        //数据显示
        relList.setAdapter(adpteryuecourse);
        //布局管理
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        relList.setLayoutManager(manager);
        //分隔线
        relList.addItemDecoration(new RecyclerViewDivider(
                mContext, LinearLayoutManager.VERTICAL, 2,
                ContextCompat.getColor(mContext, R.color.backcolor)));
        //点击跳转
        relList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen with the tapped row's OpenClassID under the key OpenId;
                // position indexes courseyuelist because the adapter shows that same list.
                Bundle bundle = new Bundle();
                bundle.putString("OpenId", courseyuelist.get(position).getOpenClassID());
                openActivity(KebiaoDetailActivity.class, bundle);
            }
        });
    }

    /**
     * Banner: the images from GetBanner, each loaded through Glide.
     */
    private void requestBanner() {
        // Sends an empty parameter map; each row's image URL is added to images in response order.
        Observable<BannerModel> observable = NetUtils.apiService.GetBanner(new HashMap<String, Object>());
        NetUtils.toSubscribe(observable, new ProgressSubscriber<>(mContext, new SubscriberOnNextListener<BannerModel>() {
            @Override
            public void onNext(BannerModel info) {
                List<String> images = new ArrayList<>();
                for (BannerModel.RowsBean row : info.getRows()) {
                    images.add(row.getImgUrl());
                }
                // The loader is set before setImages and start in one chain, and it hands every
                // path in images to Glide to load into the banner's ImageView.
                banner.setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        Glide.with(context).load(path).into(imageView);
                    }
                }).setImages(images).start();
            }

            @Override
            public void onError(String errMsg) {
                Log.e("GetBanner", "----nono");
            }
        }, false));
    }

    /**
     * Every entry follows one rule: with an empty stored user id the tap opens LoginActivity
     * instead of that entry's screen. The id is read again on each tap, so signing in elsewhere
     * takes effect without reloading this fragment.
     */
    @OnClick({R.id.rl_kebiao, R.id.rl_jiaoan, R.id.rl_luru,
            R.id.rl_dianping, R.id.rl_gonggao, R.id.rl_yujing,
            R.id.rl_dongtai, R.id.rl_baogao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_kebiao: {
                if (ShareUtils.getUserId(mContext).equals("")) {
                    openActivity(LoginActivity.class);
                } else {
                    openActivity(KebiaoActivity.class);
                }
            }
            break;
            case R.id.rl_jiaoan: {
                if (ShareUtils.getUserId(mContext).equals("")) {
                    openActivity(LoginActivity.class);
                } else {
                    openActivity(JiaoanActivity.class);
                }
            }
            break;
            case R.id.rl_luru: {
                if (ShareUtils.getUserId(mContext).equals("")) {
                    openActivity(LoginActivity.class);
                } else {
                    openActivity(LuruActivity.class);
                }
            }
            break;

            case R.id.rl_dianping: {
                if (ShareUtils.getUserId(mContext).equals("")) {
                    openActivity(LoginActivity.class);
                } else {
                    openActivity(DianpingActivity.class);
                }
            }
            break;
            case R.id.rl_gonggao: {
                if (ShareUtils.getUserId(mContext).equals("")) {
                    openActivity(LoginActivity.class);
                } else {
                    openActivity(GonggaoActivity.class);
                }
            }
            break;

            case R.id.rl_yujing: {
                if (ShareUtils.getUserId(mContext).equals("")) {
                    openActivity(LoginActivity.class);
                } else {
                    openActivity(YujingActivity.class);
                }
            }
            break;

            case R.id.rl_dongtai: {
                if (ShareUtils.getUserId(mContext).equals("")) {
                    openActivity(LoginActivity.class);
                } else {
                    openActivity(DongtaiActivity.class);
                }
            }
            break;
            case R.id.rl_baogao: {
                if (ShareUtils.getUserId(mContext).equals("")) {
                    openActivity(LoginActivity.class);
                } else {
                    openActivity(BaogaoActivity.class);
                }
            }
            break;

            // Only the eight ids listed in @OnClick are bound to this method, and each has its own
            // case.
            default:
                break;
        }
    }


}
