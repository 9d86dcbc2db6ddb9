/*
 * Shows a teacher's class schedule in two panels that can be swapped: a month calendar grid and a
 * week list. The grid is built from the date field. requestData marks the cells whose days have
 * classes. Tapping a cell sets chooseday, and requestKecheng then lists that day's classes below
 * the grid. The week panel turns currentweek into the monday and sunday bounds in requestWeekData
 * and lists the classes in that range. Arrow labels or a horizontal fling change the month; each
 * change rebuilds the grid, marks it again and reloads the day at the remembered cell index.
 */
package com.selvatro.onetooneteacher.ui.home.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvatro.onetooneteacher.R;
import com.selvatro.onetooneteacher.base.BaseActivity;
import com.selvatro.onetooneteacher.net.NetUtils;
import com.selvatro.onetooneteacher.net.subsrcibers.ProgressSubscriber;
import com.selvatro.onetooneteacher.net.subsrcibers.SubscriberOnNextListener;
import com.selvatro.onetooneteacher.ui.home.adpter.YueCourseListAdapter;
import com.selvatro.onetooneteacher.ui.home.adpter.ZhouCourseListAdapter;
import com.selvatro.onetooneteacher.ui.home.model.OnedayCourseModel;
import com.selvatro.onetooneteacher.ui.home.model.WeekCourseModel;
import com.selvatro.onetooneteacher.ui.home.model.YuepaikeModel;
import com.selvatro.onetooneteacher.utils.DateUtils;
import com.selvatro.onetooneteacher.utils.ShareUtils;
import com.selvatro.onetooneteacher.view.RecyclerViewDivider;
import com.selvatro.onetooneteacher.view.calendar.CalendarCard;
import com.selvatro.onetooneteacher.view.calendar.Custom;
import com.selvatro.onetooneteacher.view.calendar.DateUtil;
import com.selvatro.onetooneteacher.view.rili.DataUtils;
import com.selvatro.onetooneteacher.view.rili.DateEntity;
import com.selvatro.onetooneteacher.view.rili.DateMonthAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class KebiaoActivity extends BaseActivity {


    @BindView(R.id.tv_shangyue)
    TextView tvShangyue;
    @BindView(R.id.tv_benyue)
    TextView tvBenyue;
    @BindView(R.id.tv_xiayue)
    TextView tvXiayue;
    @BindView(R.id.front_month)
    TextView frontMonth;
    @BindView(R.id.now_month)
    TextView nowMonth;
    @BindView(R.id.next_month)
    TextView nextMonth;
    @BindView(R.id.tv_shangzhou)
    TextView tvShangzhou;
    @BindView(R.id.tv_benzhou)
    TextView tvBenzhou;
    @BindView(R.id.tv_xiazhou)
    TextView tvXiazhou;
    @BindView(R.id.tv_menu)
    TextView tvMenu;
    @BindView(R.id.tv_tishiyu)
    TextView tvTishiyu;
    @BindView(R.id.tv_style1)
    TextView tvStyle1;
    @BindView(R.id.tv_tishiyu2)
    TextView tvTishiyu2;
    @BindView(R.id.tv_style2)
    TextView tvStyle2;
    @BindView(R.id.ll_anyuechange)
    LinearLayout llAnyuechange;
    @BindView(R.id.ll_anzhouchange)
    LinearLayout llAnzhouchange;
    private CalendarCard[] views;
    private int mCurrentIndex = 24;
    private int month;
    private int year;
    private List<Custom> listDay = new ArrayList<>();
    private List<Custom> listDay2 = new ArrayList<>();
    private SimpleDateFormat df = new SimpleDateFormat("yyyy\u2014MM");

    private List<Custom> listDay1;
    private List<Custom> listDay21;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.monthlist)
    GridView gridView;
    /**
     * Adapter for the month grid. It receives monthlist, the date string, the tapped cell and the
     * list of cell positions marked as having classes.
     */
    private DateMonthAdapter adapter;
    /**
     * Cells of the month now shown, rebuilt by DataUtils.getMonth on every month change. Grid
     * positions index straight into this list, and cells that hold no day have an empty date.
     */
    private ArrayList<DateEntity> monthlist;
    /**
     * A day inside the month shown. initDate sets it to today when it is empty, and each month
     * step shifts it by one month before the grid and header are rebuilt from it.
     */
    public String date;
    private GestureDetector gestureDetector;
    @BindView(R.id.rel_listyue)
    RecyclerView relListyue;
    @BindView(R.id.rel_listzhou)
    RecyclerView relListzhou;
    private YueCourseListAdapter adpteryuecourse;
    private ZhouCourseListAdapter adpterzhoucourse;
    /**
     * Classes of the chosen day from the last accepted requestKecheng answer. The same list is
     * handed to the day adapter, so the click handler can index it by adapter position.
     */
    private List<OnedayCourseModel.RowsBean> courseyuelist;
    @BindView(R.id.rl_nodata)
    RelativeLayout rlNodata;
    @BindView(R.id.rl_nodata2)
    RelativeLayout rlNodata2;
    @BindView(R.id.ll_anyue)
    LinearLayout llAnyue;
    @BindView(R.id.ll_anzhou)
    LinearLayout llAnzhou;
    /**
     * Today's date from initView; the this-week label copies it into currentweek to bring the week
     * panel back to the current week.
     */
    String currentDay;
    /**
     * Any day inside the week to load. requestWeekData derives monday and sunday from it and, on
     * success, replaces it with monday.
     */
    String currentweek;
    private List<WeekCourseModel.RowsBean> weekList;
    /**
     * Bounds of the week last requested; the previous-week and next-week labels compute the
     * neighbouring week from these two fields.
     */
    private String monday;
    private String sunday;
    /**
     * Day whose classes the month panel lists. It is sent as Time, and answers for any other day
     * are dropped.
     */
    private String chooseday;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kebiao;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Binding has to come first, because processLogics and every callback use the bound views.
        ButterKnife.bind(this);
        // One day string seeds the chosen day, the week to load and the today reference, so both
        // panels start on the same date.
        chooseday = DateUtils.getCurrentTime2();
        currentDay = chooseday;
        currentweek = chooseday;
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void processLogics(Bundle savedInstanceState) {


        // The two list adapters must exist before the requests below, because their answers call
        // setNewData on them.
        initToolbar();
        initRecycleviewyue();
        initRecycleviewweek();
        month = DateUtil.getCurrentMonthNow();
        year = DateUtil.getCurrentYeatNow();
        // Labels wrap around the year: month 12 shows 11月, 12月, 1月, and month 1 shows 12月, 1月, 2月.
        if (month == 12) {
            tvShangyue.setText(month - 1 + "月");
            tvXiayue.setText("1月");
            tvBenyue.setText(month + "月");
        } else if (month == 1) {
            tvShangyue.setText("12月");
            tvXiayue.setText(month + 1 + "月");
            tvBenyue.setText(month + "月");
        } else {
            tvShangyue.setText(month - 1 + "月");
            tvXiayue.setText(month + 1 + "月");
            tvBenyue.setText(month + "月");
        }
        // Created before initDate attaches the grid's touch listener, which feeds every touch to
        // this detector.
        gestureDetector = new GestureDetector(this, onGestureListener);

        // initDate must run before requestData, which reads the month from the nowMonth text and
        // marks cells in monthlist.
        initDate();
        requestData();
        requestWeekData();
        requestKecheng();
    }

    private void requestWeekData() {
        // The start and end dates are kept in fields so the week arrows can step from them later.
        monday = DateUtils.getThisWeekMonday2(currentweek);
        sunday = DateUtils.getFirstDayOfWeek(monday);

        Map<String, Object> map = new HashMap<>();
        map.put("TeachaerID", ShareUtils.getUserId(mContext));
        map.put("starttime", monday);
        map.put("endtime", sunday);

        Observable observable = NetUtils.apiService.QueryClassOpen(map);
        NetUtils.toSubscribe(observable, new ProgressSubscriber<>(mContext, new SubscriberOnNextListener<WeekCourseModel>() {
            @Override
            public void onNext(WeekCourseModel info) {
                Log.e("requestWeekData", "----okok");
                // Storing monday makes currentweek the first day of the loaded week, whichever day
                // of that week was asked for.
                currentweek = monday;
                try {
                    // A null rows list throws inside the try, and the panel keeps what it showed
                    // before.
                    weekList = info.getRows();

                    // An empty week shows the no-data view in place of the list.
                    if (weekList.size() == 0) {
                        rlNodata2.setVisibility(View.VISIBLE);
                        relListzhou.setVisibility(View.GONE);
                    } else {

                        rlNodata2.setVisibility(View.GONE);
                        relListzhou.setVisibility(View.VISIBLE);
                        adpterzhoucourse.setNewData(weekList);
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String errMsg) {
                Log.e("requestWeekData", "----nono");
                showToastDelayed(errMsg);
            }
        }, false));
    }

    private void initDate() {
        // Only an empty date falls back to today in yyyy-MM-dd form, so a date already set keeps
        // its month.
        if (TextUtils.isEmpty(date)) {
            date = DataUtils.getCurrDate("yyyy-MM-dd");
        }
        nowMonth.setText(DataUtils.formatDate(date, "yyyy-MM"));
        adapter = new DateMonthAdapter(this);
        monthlist = DataUtils.getMonth(date);
        adapter.setData(monthlist);
        gridView.setAdapter(adapter);
        // The adapter gets the date string as well as the cells, so it knows which month and day
        // it is drawing.
        adapter.setDateString(date);
        //gridView的item点击事件
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("dev", "点击李" + ((DateEntity) adapter.getItem(position)).date);
                Log.e("dev", "点击李" + monthlist.get(position).date);
                // Cells with an empty date hold no day, and tapping them changes nothing.
                if (!TextUtils.isEmpty(((DateEntity) adapter.getItem(position)).date)) {
                    // The index is kept so a later month change can pick the cell at the same grid
                    // position.
                    monthposition = position;
                    adapter.setSelectedPosition(position);
                    chooseday = monthlist.get(position).date;
                    requestKecheng();
                }

            }
        });

        //gridView的touch事件;手势绑定
        gridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The grid still handles a tap itself unless the detector consumes the event, as
                // the fling listener does by returning true.
                return gestureDetector.onTouchEvent(event);
            }
        });


    }

    private void requestData() {

        // nowMonth holds yyyy-MM, so "2018-03" gives year 2018 and month 3. isContainer reads
        // these same fields when the answer arrives.
        year = Integer.parseInt(nowMonth.getText().toString().split("-")[0]);
        month = Integer.parseInt(nowMonth.getText().toString().split("-")[1]);
        // The shown month is captured now and compared once the answer arrives, because the user
        // may have moved on to another month.
        final String shown = nowMonth.getText().toString();
        Map<String, Object> map = new HashMap<>();
        map.put("TeachaerID", ShareUtils.getUserId(mContext));
        map.put("Year", year);
        map.put("Month", month);

        Observable observable = NetUtils.apiService.QueryMonthClass(map);
        NetUtils.toSubscribe(observable, new ProgressSubscriber<>(mContext, new SubscriberOnNextListener<YuepaikeModel>() {
            @Override
            public void onNext(YuepaikeModel info) {
                Log.e("School", "----okok");
                // The answer for a month no longer shown marks nothing.
                if (!shown.equals(nowMonth.getText().toString())) {
                    return;
                }
                try {
                    List<YuepaikeModel.RowsBean> rows = info.getRows();

                    List<Integer> kelistposition = new ArrayList<>();
                    // Every cell is checked against all rows. The positions that match are handed
                    // to the adapter as the days that have classes.
                    for (int i = 0; i < monthlist.size(); i++) {
                        if (isContainer(monthlist.get(i).date, rows)) {
                            kelistposition.add(i);
                        }
                    }

                    Log.e("shuju333", kelistposition.size() + "");
                    adapter.setSelectedPosition2(kelistposition);


                } catch (Exception e) {

                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String errMsg) {
                Log.e("School", "----nono");
                showToastDelayed(errMsg);
            }
        }));

    }

    /**
     * Checks whether any row's day, joined with the year and month fields as year-month-day, is
     * the same date as the cell according to DateUtils.isDateOneEaqul. For example, year 2018,
     * month 11 and a row with day 20 compare "2018-11-20" with the cell. The month is not
     * zero-padded, so month 3 gives "2018-3-20". An empty row list returns false.
     */
    private boolean isContainer(String date, List<YuepaikeModel.RowsBean> kelist) {
        boolean found=false;
        Log.e("wolaile", "我来了");
        Log.e("wolaile", DateUtils.isDateOneEaqul("2018-11-20", "2018-11-20")+"");
        for (int k = 0; k < kelist.size(); k++) {

            if(DateUtils.isDateOneEaqul(year + "-" + month + "-" + kelist.get(k).getDay() ,date)){
                found=true;
                break;
            }


        }
        return found;
    }

    private void requestKecheng() {

        Map<String, Object> map = new HashMap<>();
        map.put("TeachaerID", ShareUtils.getUserId(mContext));
        map.put("Time", chooseday);
        // The requested day is captured because chooseday can change before the answer comes back.
        final String day = chooseday;

        Observable observable = NetUtils.apiService.QuerySomedayClassOpen(map);
        NetUtils.toSubscribe(observable, new ProgressSubscriber<>(mContext, new SubscriberOnNextListener<OnedayCourseModel>() {
            @Override
            public void onNext(OnedayCourseModel info) {
                Log.e("GetStudentClassByDay", "----okok");
                // The answer for a day no longer chosen lists nothing.
                if (!day.equals(chooseday)) {
                    return;
                }

                courseyuelist = info.getRows();
                // An empty day shows the no-data view and hides the list.
                if (courseyuelist.size() == 0) {
                    rlNodata.setVisibility(View.VISIBLE);
                    relListyue.setVisibility(View.GONE);
                } else {

                    rlNodata.setVisibility(View.GONE);
                    relListyue.setVisibility(View.VISIBLE);

                    adpteryuecourse.setNewData(courseyuelist);

                }
            }

            @Override
            public void onError(String errMsg) {
                Log.e("GetStudentClassByDay", "----nono");
                showToastDelayed(errMsg);
            }
        }));

    }

    @Override
    public void onClick(View v) {

    }


    /**
     * 手势处理
     */
    private GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {

        /*
         * e1：按下的点
         * e2：抬起的点
         * velocityX：水平方向速度，像素/秒
         * velocityY：竖直方向速度，像素/秒
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Positive x means the finger moved right, and positive y means it moved down.
            float x = e2.getX() - e1.getX();
            float y = e2.getY() - e1.getY();
            // 横向滑动翻月：右滑上一月，左滑下一月
            if (Math.abs(x) > Math.abs(y)) {
                // The month flips only when horizontal movement is larger. For example, x 120 and
                // y 30 give RIGHT, which goes to the previous month.
                doResult(x > 0 ? RIGHT : LEFT);
            }
            // Returning true consumes every fling here, vertical ones included.
            return true;
        }
    };

    //右滑动
    final int RIGHT = 0;
    //左滑动
    final int LEFT = 1;
    /**
     * Grid index of the last tapped day cell, or -1 while none has been tapped.
     */
    private int monthposition = -1;

    enum SildeDirection {
        RIGHT, LEFT, NO_SILDE
    }

    private SildeDirection mDirection = SildeDirection.NO_SILDE;


    /**
     * One handler serves the panel switches and the month and week arrows. front_month and
     * tv_shangyue share a path, as do next_month and tv_xiayue.
     */
    @OnClick({2131296883, 2131296798, 2131296929, 2131296532, 2131296436, 2131296596, 2131296884, 2131296799,
            2131296930, 2131296530})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_anzhouchange:
                // Shows the week panel and hides the month panel; the ll_anyuechange case below
                // does the reverse.
                llAnyue.setVisibility(View.GONE);
                llAnzhou.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_anyuechange:
                llAnyue.setVisibility(View.VISIBLE);
                llAnzhou.setVisibility(View.GONE);
                break;
            case R.id.front_month:
            case R.id.tv_shangyue:

                // Moves one month back, then rebuilds the cells, the adapter and the yyyy-MM
                // header from the new date.
                date = DataUtils.getSomeMonthDay(date, -1);
                monthlist = DataUtils.getMonth(date);
                adapter.setData(monthlist);
                adapter.setDateString(date);
                nowMonth.setText(DataUtils.formatDate(date, "yyyy-MM"));
                String[] split = DataUtils.formatDate(date, "yyyy-MM").split("-");
                String mm = split[1];
                int num = Integer.parseInt(mm);
                Log.e("当前月份2222", num + "");
                // The labels are taken from the new month. Stepping back from January gives 12,
                // which shows 11月, 12月, 1月.
                if (num == 12) {
                    tvShangyue.setText(num - 1 + "月");
                    tvXiayue.setText("1月");
                    tvBenyue.setText(num + "月");
                } else if (num == 1) {
                    tvShangyue.setText("12月");
                    tvXiayue.setText(num + 1 + "月");
                    tvBenyue.setText(num + "月");
                } else {
                    tvShangyue.setText(num - 1 + "月");
                    tvXiayue.setText(num + 1 + "月");
                    tvBenyue.setText(num + "月");
                }
                // The header has already been set, so requestData asks for the new month.
                requestData();
                // The remembered index may fall on an empty or missing cell in the new month; only
                // a real day there reloads the day list. The day list then keeps its old day.
                if (monthposition != -1 && monthposition < monthlist.size()
                        && !TextUtils.isEmpty(monthlist.get(monthposition).date)) {
                    // Picks the date at the remembered grid index in the newly built month, when
                    // that cell holds a day.
                    chooseday = monthlist.get(monthposition).date;
                    requestKecheng();
                }
                break;
            case R.id.next_month:
            case R.id.tv_xiayue:

                // Same steps as the previous-month case, moving one month forward.
                date = DataUtils.getSomeMonthDay(date, 1);
                monthlist = DataUtils.getMonth(date);
                adapter.setData(monthlist);
                adapter.setDateString(date);
                nowMonth.setText(DataUtils.formatDate(date, "yyyy-MM"));
                String[] split2 = DataUtils.formatDate(date, "yyyy-MM").split("-");
                String mm2 = split2[1];
                Log.e("当前月份", mm2);
                int num2 = Integer.parseInt(mm2);
                Log.e("当前月份", num2 + "");
                if (num2 == 12) {
                    tvShangyue.setText(num2 - 1 + "月");
                    tvXiayue.setText("1月");
                    tvBenyue.setText(num2 + "月");
                } else if (num2 == 1) {
                    tvShangyue.setText("12月");
                    tvXiayue.setText(num2 + 1 + "月");
                    tvBenyue.setText(num2 + "月");
                } else {
                    tvShangyue.setText(num2 - 1 + "月");
                    tvXiayue.setText(num2 + 1 + "月");
                    tvBenyue.setText(num2 + "月");
                }
                requestData();
                if (monthposition != -1 && monthposition < monthlist.size()
                        && !TextUtils.isEmpty(monthlist.get(monthposition).date)) {
                    // The day at the same grid position in the new month becomes the chosen day.
                    chooseday = monthlist.get(monthposition).date;
                    requestKecheng();
                }
                break;

            case R.id.tv_benzhou:
                // Resets to today, and requestWeekData then works out today's week.
                currentweek = currentDay;
                requestWeekData();
                break;
            case R.id.tv_shangzhou:
                // Steps back from the start of the loaded week, which requestWeekData stored in
                // monday.
                currentweek = DateUtils.geLastWeekMonday(monday);
                requestWeekData();
                break;

            case R.id.tv_xiazhou:
                // Steps forward from the end of the loaded week, which requestWeekData stored in
                // sunday.
                currentweek = DateUtils.getNextWeekMonday(sunday);
                Log.e("当前日期", currentweek);
                requestWeekData();
                break;
        }
    }

    private void initRecycleviewyue() {
        // courseyuelist has not been loaded yet at this point; requestKecheng later fills the
        // adapter with setNewData.
        adpteryuecourse = new YueCourseListAdapter(R.layout.yuecourse_item, courseyuelist);
        relListyue.setAdapter(adpteryuecourse);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        relListyue.setLayoutManager(layoutManager);
        relListyue.addItemDecoration(new RecyclerViewDivider(
                mContext, LinearLayoutManager.VERTICAL, 10, ContextCompat.getColor(mContext, R.color.backcolor)));


        adpteryuecourse.myCallback(new YueCourseListAdapter.Callback() {
            @Override
            public void listen(View view, int position) {


                Bundle bundle = new Bundle();
                // The class id at the tapped position is passed under "OpenId" to the attendee
                // screen.
                bundle.putString("OpenId", courseyuelist.get(position).getOpenClassID());
                openActivity(ShangkePeopleActivity.class, bundle);

            }
        });

    }

    private void initRecycleviewweek() {
        adpterzhoucourse = new ZhouCourseListAdapter(R.layout.weekcourse_item, weekList);
        relListzhou.setAdapter(adpterzhoucourse);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        relListzhou.setLayoutManager(layoutManager);
        relListzhou.addItemDecoration(new RecyclerViewDivider(
                mContext, LinearLayoutManager.VERTICAL, 10, ContextCompat.getColor(mContext, R.color.backcolor)));


        adpterzhoucourse.myCallback(new ZhouCourseListAdapter.Callback() {
            @Override
            public void listen(View view, int position, int childposition) {
                // Week rows are grouped: position picks the row and childposition picks one of its
                // scheduled classes.
                String openClassID = weekList.get(position).getScheduleView().get(childposition).getOpenClassID();
                Bundle bundle = new Bundle();
                bundle.putString("OpenId", openClassID);
                openActivity(KebiaoDetailActivity.class, bundle);
            }
        });
    }

    /**
     * Steps the month for a fling: RIGHT goes one month back and LEFT one month forward. It
     * rebuilds the cells and header, marks them again and reloads the day at the remembered cell
     * index, as the month arrows do.
     */
    public void doResult(int action) {
        switch (action) {
            case RIGHT:


                date = DataUtils.getSomeMonthDay(date, -1);
                monthlist = DataUtils.getMonth(date);
                adapter.setData(monthlist);
                adapter.setDateString(date);
                nowMonth.setText(DataUtils.formatDate(date, "yyyy-MM"));

                requestData();
                Log.e("devlog", "go right");
                if (monthposition != -1 && monthposition < monthlist.size()
                        && !TextUtils.isEmpty(monthlist.get(monthposition).date)) {
                    chooseday = monthlist.get(monthposition).date;
                    requestKecheng();
                }
                break;
            case LEFT:
                date = DataUtils.getSomeMonthDay(date, 1);
                monthlist = DataUtils.getMonth(date);
                adapter.setData(monthlist);
                adapter.setDateString(date);
                nowMonth.setText(DataUtils.formatDate(date, "yyyy-MM"));


                requestData();
                Log.e("devlog", "go left");
                if (monthposition != -1 && monthposition < monthlist.size()
                        && !TextUtils.isEmpty(monthlist.get(monthposition).date)) {
                    chooseday = monthlist.get(monthposition).date;
                    requestKecheng();
                }
                break;
        }
    }


    private void initToolbar() {
        // The toolbar title is left blank because tvTitle shows the screen title.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setLogo(null);
        toolbar.setTitleTextColor(ContextCompat.getColor(mContext, R.color.baise));
        tvTitle.setText("我的课表");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The toolbar's back arrow arrives as android.R.id.home and closes this screen.
            case android.R.id.home:
                finishActivity();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
