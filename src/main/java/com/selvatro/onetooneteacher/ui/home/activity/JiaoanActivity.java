/*
 * Shows a paged, filterable list of teaching plans and lets the user download one and open the
 * saved file in another app. requestJiaoan sends the keyword and the two date texts with a Start
 * offset of page*10 and 10 rows; page 0 replaces the adapter's data, and later pages, fetched by
 * the scroll listener, are appended. Date changes, the search button and pull-to-refresh reset
 * currentPage to 0 before requesting. Tapping a row asks for confirmation and starts an OkUtils
 * download; its finish callback stores the saved path in filename and posts message 100, which
 * shows a prompt whose OK button hands that path to openFile. openFile maps the extension to a
 * MIME type and builds a view intent whose URI comes from getUri.
 */
package com.selvatro.onetooneteacher.ui.home.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvatro.onetooneteacher.R;
import com.selvatro.onetooneteacher.banben.callback.CallBackForT;
import com.selvatro.onetooneteacher.banben.utils.OkUtils;
import com.selvatro.onetooneteacher.base.BaseActivity;
import com.selvatro.onetooneteacher.net.NetUtils;
import com.selvatro.onetooneteacher.net.subsrcibers.ProgressSubscriber;
import com.selvatro.onetooneteacher.net.subsrcibers.SubscriberOnNextListener;
import com.selvatro.onetooneteacher.ui.home.adpter.JiananListAdapter;
import com.selvatro.onetooneteacher.ui.home.model.JiaoanModel;
import com.selvatro.onetooneteacher.utils.DateUtil;
import com.selvatro.onetooneteacher.utils.DateUtils;
import com.selvatro.onetooneteacher.view.RecycleViewScrollerListener;
import com.selvatro.onetooneteacher.view.RecyclerViewDivider;
import com.selvatro.onetooneteacher.view.datepicker.CustomDatePicker;
import com.selvatro.onetooneteacher.view.datepicker.DateFormatUtils;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Response;

import rx.Observable;

/**
 * 教案
 */
public class JiaoanActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_startdate)
    TextView tvStartdate;
    @BindView(R.id.rl_startdate)
    RelativeLayout rlStartdate;
    @BindView(R.id.tv_enddate)
    TextView tvEnddate;
    @BindView(R.id.rl_enddate)
    RelativeLayout rlEnddate;
    @BindView(R.id.et_key)
    EditText etKey;
    @BindView(R.id.tv_sousuo)
    TextView tvSousuo;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    /**
     * Captured once in initView, so the selectMonthTime dialogs without arguments open on the date
     * the screen was created, not on the current date at a later tap.
     */
    private Calendar mCalendar;
    /**
     * Holds the last page of rows received; it is null until the first response, including when
     * initRecycleview passes it to the adapter.
     */
    private List<JiaoanModel.RowsBean> rows;
    /**
     * Zero-based page index; the server offset is currentPage*10, so page 3 requests Start 30.
     */
    private int currentPage = 0;
    /**
     * Total row count from the last response; the scroll listener compares it with
     * (currentPage+1)*10 to decide whether another page exists.
     */
    private int total;
    /**
     * Sent as Name in every request; it changes only when the search button is tapped, so text
     * typed into etKey has no effect until then.
     */
    private String keyword="";
    @BindView(R.id.rel_list)
    RecyclerView relList;
    private JiananListAdapter adapter;
    @BindView(R.id.rl_nodata)
    RelativeLayout rlNodata;
    @BindView(R.id.tv_tishiyu)
    TextView tvTishiyu;
    @BindView(R.id.rl_tishi)
    RelativeLayout rlTishi;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    /**
     * One picker instance serves both date rows, and isstartdate tells its callback which row
     * opened it.
     */
    private CustomDatePicker mDatePicker, mTimerPicker;
    /**
     * Set by onViewClicked just before mDatePicker.show, so the shared callback knows whether the
     * chosen date is a new start or a new end.
     */
    private boolean isstartdate;
    private static final String DATA_TYPE_ALL = "*/*";


    private static final String DATA_TYPE_AUDIO = "audio/*";
    private static final String DATA_TYPE_VIDEO = "video/*";
    private static final String DATA_TYPE_IMAGE = "image/*";


    private static final String DATA_TYPE_APK = "application/vnd.android.package-archive";
    private static final String DATA_TYPE_PPT = "application/vnd.ms-powerpoint";
    private static final String DATA_TYPE_EXCEL = "application/vnd.ms-excel";
    private static final String DATA_TYPE_WORD = "application/msword";
    private static final String DATA_TYPE_CHM = "application/x-chm";
    private static final String DATA_TYPE_HTML = "text/html";
    private static final String DATA_TYPE_PDF = "application/pdf";
    private static final String DATA_TYPE_TXT = "text/plain";

    /**
     * Local path of the last downloaded file, set only by the download finish callback and read
     * when tv_ok is tapped.
     */
    private String filename;
    @BindView(R.id.tv_filename)
    TextView tvFilename;


    /**
     * Display name of the row whose download was confirmed; message 100 reads it when the message
     * is handled, not when it is posted.
     */
    private String name;
    /**
     * The no-argument Handler constructor ties this handler to the looper of the thread that
     * builds the activity, the main thread, so the prompt views change on that thread whatever
     * thread OkUtils calls back on.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 100 is the only code handled: it labels the prompt with the file name
                // and shows rlTishi, whose OK button opens the file.
                case 100:
                    tvFilename.setText("点击查看" + name);
                    rlTishi.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jiaoan;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Every @BindView field stays null until this call, so binding must come before any view
        // is touched.
        ButterKnife.bind(this);
        // TYPE_NULL keeps a soft keyboard from opening on the date fields, so dates change only
        // through the picker.
        tvStartdate.setInputType(InputType.TYPE_NULL);
        tvEnddate.setInputType(InputType.TYPE_NULL);
        mCalendar = Calendar.getInstance();

        // The initial range comes from DateUtils; requestJiaoan sends these texts verbatim as
        // StartDate and EndDate, so their format is the request format.
        tvStartdate.setText(DateUtils.MonthFirstDay());
        tvEnddate.setText(DateUtils.getCurrentTime2());
        // mDatePicker is created here and onViewClicked calls show on it, so this must run before
        // the date rows can be tapped.
        initDatePicker();
    }


    private void initDatePicker() {
        // This millisecond value is replaced below by the seconds-based lower bound.
        long beginTimestamp = System.currentTimeMillis();
        Date taday=Calendar.getInstance().getTime();
        // Bounds are in whole seconds: one year is 365*24*60*60 = 31,536,000 s, so the range runs
        // from ten years (315,360,000 s) before now to one year after; the (long) cast makes the
        // products long arithmetic.
        long endTimestamp =  taday.getTime() / 1000 + (long) 365*24*60*60;
        beginTimestamp = taday.getTime() / 1000 - (long) 10*365*24*60*60;

        mDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // A new start date is accepted only if DateUtil.isDateOneBigger(end text, new
                // start) returns true; otherwise the old start stays and a toast is shown.
                if (isstartdate) {
                    String s = DateFormatUtils.long2Str(timestamp, false);
                    boolean dateOneBigger = DateUtil.isDateOneBigger(tvEnddate.getText().toString(), s);
                    if (dateOneBigger) {
                        tvStartdate.setText(DateFormatUtils.long2Str(timestamp, false));
                        // An accepted date change reloads from the first page, so rows filtered by
                        // the previous range are replaced rather than appended to.
                        currentPage = 0;
                        requestJiaoan(currentPage);


                    } else {
                        showToast("截止时间必须大于开始时间");
                    }

                } else {
                    // For a new end date the argument order is reversed: the new end first, the
                    // current start second.
                    String s = DateFormatUtils.long2Str(timestamp, false);
                    boolean dateOneBigger = DateUtil.isDateOneBigger(s, tvStartdate.getText().toString());
                    if (dateOneBigger) {
                        tvEnddate.setText(DateFormatUtils.long2Str(timestamp, false));
                        currentPage = 0;
                        requestJiaoan(currentPage);

                    } else {
                        showToast("截止时间必须大于开始时间");
                    }
                }
            }
        }, beginTimestamp * 1000, endTimestamp * 1000);
        // 不允许点击屏幕或物理返回键关闭
        mDatePicker.setCancelable(false);
        // 不显示时和分
        mDatePicker.setCanShowPreciseTime(false);
        // 允许循环滚动
        mDatePicker.setScrollLoop(true);
        // 不允许滚动动画
        mDatePicker.setCanShowAnim(false);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void processLogics(Bundle savedInstanceState) {
        initToolbar();
        // The adapter must exist before the first request, because onNext writes into it.
        initRecycleview();
        srlRefresh.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.YELLOW);
        srlRefresh.setRefreshing(false);
        // Pull-to-refresh reloads page 0 through MyOnRefreshListenner.
        srlRefresh.setOnRefreshListener(new MyOnRefreshListenner());
        requestJiaoan(currentPage);
        relList.addOnScrollListener(new RecycleViewScrollerListener() {
            @Override
            public void onBottom() {
                super.onBottom();
                Log.e("XZ1XZXZX", "我来了2");
                // Loads the next page only if rows remain: with total 25 and currentPage 1, 2*10 =
                // 20 < 25, so page 2 (Start 20) is requested; at currentPage 2, 30 < 25 fails and
                // the no-more-data toast is shown. currentPage advances before the response
                // arrives.
                if ((currentPage + 1) * 10 < total) {
                    currentPage++;
                    requestJiaoan(currentPage);
                } else {
                    showToast("没有更多数据");
                }
                Log.e("XZ1XZXZX", "" + currentPage);

            }
        });
    }

    private void requestJiaoan(int page) {
        // Filters are read from the views at call time, so the date texts must already hold the
        // accepted dates.
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("Name", keyword);
        parameters.put("StartDate", tvStartdate.getText().toString());
        parameters.put("EndDate", tvEnddate.getText().toString());
        // Fixed page size of 10; Start is the row offset, so page 1 gives Start 10.
        parameters.put("Start", page*10);
        parameters.put("Rows", 10);
        Observable<JiaoanModel> observable = NetUtils.apiService.GetTeachingPlans(parameters);
        NetUtils.toSubscribe(observable, new ProgressSubscriber(mContext, new SubscriberOnNextListener<JiaoanModel>() {
            @Override
            public void onNext(JiaoanModel info) {
                Log.e("GetTeachingPlans", "----okok");
                total = info.getTotal();
                // Zero rows swaps the list for the empty-state view; any other total shows the
                // list again.
                if (total==0){
                    rlNodata.setVisibility(View.VISIBLE);
                    relList.setVisibility(View.GONE);
                }else {
                    rlNodata.setVisibility(View.GONE);
                    relList.setVisibility(View.VISIBLE);

                }
                rows = info.getRows();
                // Page 0 replaces the list contents, and other pages are appended, so passing page
                // 0 is how every reset clears stale rows.
                if (page == 0) {
                    adapter.setNewData(rows);
                } else {
                    adapter.addData(rows);
                }
                // Both success and error stop the refresh spinner, so a pull-to-refresh does not
                // keep spinning after a response.
                srlRefresh.setRefreshing(false);



            }

            @Override
            public void onError(String errMsg) {
                Log.e("GetTeachingPlans", "----nono");
                showToastDelayed(errMsg);
                srlRefresh.setRefreshing(false);
            }
        }));
    }


    @Override
    public void onClick(View v) {

    }

    @OnClick({R.id.rl_enddate, R.id.rl_startdate, R.id.tv_sousuo, R.id.rl_tishi, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_enddate:
                //弹出结束日期
                isstartdate = false;
                mDatePicker.show(tvEnddate.getText().toString());
                break;
            case R.id.rl_startdate:
                //弹出开始日期
                isstartdate = true;
                mDatePicker.show(tvStartdate.getText().toString());
                break;


            case R.id.tv_sousuo:
                //搜索
                keyword=etKey.getText().toString().trim();
                // A new search restarts at page 0, so results for the previous keyword are
                // replaced.
                currentPage = 0;
                requestJiaoan(currentPage);

                break;
            // Dismisses the download prompt without opening the file; filename keeps its value.
            case R.id.rl_tishi:
                rlTishi.setVisibility(View.GONE);
                break;
            case R.id.tv_ok:
                Log.e("点击","点击了");
                // filename is set only after a download finishes, and tv_ok sits on the prompt
                // that message 100 shows after that point.
                openFile(filename);
                break;
        }
    }

    private void openFile(String fileName) {
// 这里构造一个java.io.File的实例
        File file = new File(fileName);
// 检查这个文件是否存在
        if (file.exists()) {
// 取得这个文件的扩展名
            String end = file.getName().substring(file.getName().lastIndexOf(".") + 1, file.getName().length()).toLowerCase(Locale.getDefault());
            Intent intent;
            if (end.equals("m4a") || end.equals("mp3") || end.equals("mid") ||
                    end.equals("xmf") || end.equals("ogg") || end.equals("wav")) {
                intent = generateVideoAudioIntent(fileName, DATA_TYPE_AUDIO);
            } else if (end.equals("3gp") || end.equals("mp4")) {
                intent = generateVideoAudioIntent(fileName, DATA_TYPE_VIDEO);
            } else if (end.equals("jpg") || end.equals("gif") || end.equals("png") ||
                    end.equals("jpeg") || end.equals("bmp")) {
                intent = generateCommonIntent(fileName, DATA_TYPE_IMAGE);
            } else if (end.equals("apk")) {
                intent = generateCommonIntent(fileName, DATA_TYPE_APK);
            } else if (end.equals("html") || end.equals("htm")) {
                intent = generateHtmlFileIntent(fileName);
            } else if (end.equals("ppt")) {
                intent = generateCommonIntent(fileName, DATA_TYPE_PPT);
            } else if (end.equals("xls")) {
                intent = generateCommonIntent(fileName, DATA_TYPE_EXCEL);
            } else if (end.equals("doc")) {
                intent = generateCommonIntent(fileName, DATA_TYPE_WORD);
            } else if (end.equals("pdf")) {
                intent = generateCommonIntent(fileName, DATA_TYPE_PDF);
            } else if (end.equals("chm")) {
                intent = generateCommonIntent(fileName, DATA_TYPE_CHM);
            } else if (end.equals("txt")) {
                intent = generateCommonIntent(fileName, DATA_TYPE_TXT);
            } else {
                intent = generateCommonIntent(fileName, DATA_TYPE_ALL);
            }

            mContext.startActivity(intent);

        } else {
// 文件不存在
            Toast.makeText(mContext, "打开失败，原因：文件已经被移动或者删除", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Builds a view intent with FLAG_ACTIVITY_CLEAR_TOP and the extras oneshot and configchange
     * set to 0; getUri gets this same intent, so its read-permission flag lands on the intent that
     * is launched.
     */
    private Intent generateVideoAudioIntent(String fileName, String type) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("oneshot", 0);
        intent.putExtra("configchange", 0);
        File file = new File(fileName);
        Uri uri = getUri(intent, file);
        intent.setDataAndType(uri, type);
        return intent;
    }

    private static Intent generateHtmlFileIntent(String param) {
        Uri uri = Uri.parse(param)
                .buildUpon()
                .encodedAuthority("com.android.htmlfileprovider")
                .scheme("content")
                .encodedPath(param)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, DATA_TYPE_HTML);
        return intent;
    }


    /**
     * Differs from the audio/video helper only in its flags: FLAG_ACTIVITY_NEW_TASK instead of
     * CLEAR_TOP, and no extras.
     */
    private Intent generateCommonIntent(String param, String type) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        File file = new File(param);
        Uri uri = getUri(intent, file);
        intent.setDataAndType(uri, type);
        return intent;
    }

    /**
     * From Android 7.0 (API 24) a content URI is made with the authority packageName +
     * .fileProvider11 and read permission is granted on the passed intent; getUriForFile throws if
     * no provider with that authority covers the file's path. Older versions get a plain file URI.
     */
    public Uri getUri(Intent intent, File file) {
        Uri photoUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 通过FileProvider创建一个content类型的Uri(android 7.0需要这样的方法跨应用访问)
            photoUri = FileProvider.getUriForFile(mContext.getApplicationContext(),
                    mContext.getApplicationContext().getPackageName()+".fileProvider11", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            photoUri = Uri.fromFile(file);
        }
        return photoUri;
    }


    private void initRecycleview() {
        // rows has not been loaded yet; data arrives later through setNewData and addData.
        adapter = new JiananListAdapter(R.layout.jiaoan_item, rows);
        relList.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        relList.setLayoutManager(layoutManager);
        relList.addItemDecoration(new RecyclerViewDivider(mContext, LinearLayoutManager.VERTICAL, 10, ContextCompat.getColor(mContext, R.color.backcolor)));
        // The adapter calls this for a tapped row; the download starts only when the dialog's
        // positive button is pressed.
        adapter.myCallback(new JiananListAdapter.Callback() {
            @Override
            public void listen(View view, final int position) {
                showDialog("提示", "是否确认下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Other buttons do nothing.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // The row is looked up by position in the adapter's current data when
                            // the button is pressed, so the position must still refer to the same
                            // row at that moment.
                            String fileUrl = adapter.getData().get(position).getFileUrl();

                            downLoadFile(fileUrl);
                            // name is assigned after the download starts; message 100 reads it
                            // only when it is handled.
                            name = adapter.getData().get(position).getName();
                        }
                    }
                });


            }
        });
    }

    /**
     * finish hands the raw response to updataProgress2; an IOException there shows 下载失败.
     * The saved file's name comes back through myCallBackFinish.
     */
    private void downLoadFile(String fileUrl) {

        OkUtils okUtils = new OkUtils(mContext, fileUrl);
        okUtils.downFile(fileUrl, new CallBackForT<Response>() {
            @Override
            public void finish(Response response) {
                try {
                    okUtils.updataProgress2(response);
                } catch (IOException e) {
                    e.printStackTrace();
                    showToast("下载失败");
                }

            }
        });


        // The finish listener is registered after downFile is called; it records the saved path
        // and passes the UI update to mHandler.
        okUtils.myCallBackFinish(new OkUtils.CallBackFinish() {
            @Override
            public void listen(String fileName) {

                filename = fileName;
                mHandler.sendEmptyMessage(100);
            }
        });
    }

    /**
     * Sets the start date from a system DatePickerDialog opened on mCalendar's date; monthOfYear
     * is zero-based, so +1 turns it into a calendar month before DateUtils.formatDate normalizes
     * the text to yyyy-MM-dd.
     */
    private void selectMonthTime1() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                tvStartdate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                String starttime = tvStartdate.getText().toString();
                String finishtime = tvEnddate.getText().toString();
                // starttime was read before this reformatting, so the comparison below uses the
                // unpadded text, where month 3 day 5 appears as -3-5.
                String geshihua = DateUtils.formatDate(starttime, "yyyy-MM-dd");
                Log.e("时间格式化", DateUtils.formatDate(starttime, "yyyy-MM-dd"));
                tvStartdate.setText(geshihua);
                // The check runs only when an end date exists; on failure the end date is cleared,
                // and on success the list reloads at currentPage without resetting it to 0.
                if (!finishtime.equals("")) {
                    boolean dateOneBigger = DateUtil.isDateOneBigger(finishtime, starttime);
                    if (dateOneBigger) {
                        requestJiaoan(currentPage);
                    } else {
                        tvEnddate.setText("");
                        showToast("截止时间必须大于开始时间");
                    }
                }

            }
        },
                // Calendar 的月份从 0 开始，可直接传给 DatePickerDialog
                mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH)
        );
        datePickerDialog.show();
    }


    /**
     * Works like selectMonthTime1 but opens on the given year, 1-based month and day; yue6 - 1
     * converts the month to the picker's zero-based form, so 3 opens as 2.
     */
    private void selectMonthTime2(int nan6, int yue6, int ri6) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                tvStartdate.setText(year + "-" + (monthOfYear + 1) + "-"
                        + dayOfMonth);
                String starttime = tvStartdate.getText().toString();
                String finishtime = tvEnddate.getText().toString();
                String geshihua = DateUtils.formatDate(starttime, "yyyy-MM-dd");
                Log.e("时间格式化", DateUtils.formatDate(starttime, "yyyy-MM-dd"));
                tvStartdate.setText(geshihua);
                if (!finishtime.equals(finishtime)) {
                    boolean dateOneBigger = DateUtil.isDateOneBigger(finishtime, starttime);
                    if (dateOneBigger) {
                        requestJiaoan(currentPage);
                    } else {
                        tvEnddate.setText(finishtime);
                        showToast("截止时间必须大于开始时间");
                    }
                }
            }

            // 需要将datepicker的month置-1
        }, nan6, yue6 - 1, ri6);
        datePickerDialog.show();
    }


    /**
     * End-date version of selectMonthTime1: the new end is checked against the start, and on
     * failure the end text is replaced by the start text instead of being cleared.
     */
    private void selectMonthTime3() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                tvEnddate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                String starttime = tvStartdate.getText().toString();
                String finishtime = tvEnddate.getText().toString();
                String geshihua = DateUtils.formatDate(finishtime, "yyyy-MM-dd");
                Log.e("时间格式化", DateUtils.formatDate(finishtime, "yyyy-MM-dd"));
                tvEnddate.setText(geshihua);
                if (!starttime.equals("")) {
                    boolean dateOneBigger = DateUtil.isDateOneBigger(finishtime, starttime);
                    if (dateOneBigger) {
                        requestJiaoan(currentPage);
                    } else {
                        tvEnddate.setText(starttime);
                        showToast("截止时间必须大于开始时间");
                    }
                }

            }
        },
                // Calendar 的月份从 0 开始，可直接传给 DatePickerDialog
                mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH)
        );
        datePickerDialog.show();
    }

    /**
     * End-date version of selectMonthTime2, taking a 1-based month; on failure the end is set to
     * the start date.
     */
    private void selectMonthTime4(int nan6, int yue6, int ri6) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                tvEnddate.setText(year + "-" + (monthOfYear + 1) + "-"
                        + dayOfMonth);
                String starttime = tvStartdate.getText().toString();
                String finishtime = tvEnddate.getText().toString();
                String geshihua = DateUtils.formatDate(finishtime, "yyyy-MM-dd");
                Log.e("时间格式化", DateUtils.formatDate(finishtime, "yyyy-MM-dd"));
                tvEnddate.setText(geshihua);
                if (!starttime.equals("")) {
                    boolean dateOneBigger = DateUtil.isDateOneBigger(finishtime, starttime);
                    if (dateOneBigger) {
                        requestJiaoan(currentPage);
                    } else {
                        tvEnddate.setText(starttime);
                        showToast("截止时间必须大于开始时间");
                    }
                }
            }

            // 需要将datepicker的month置-1
        }, nan6, yue6 - 1, ri6);
        datePickerDialog.show();
    }

    private void initToolbar() {
        // The toolbar's own title is blanked so that only tvTitle shows the heading.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setLogo(null);
        toolbar.setTitleTextColor(ContextCompat.getColor(mContext, R.color.baise));
        tvTitle.setText("教案");

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's navigation icon arrives as android.R.id.home; finishActivity closes
            // the screen, and the item still goes to the superclass.
            case android.R.id.home:
                finishActivity();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Pull-to-refresh always restarts at page 0, so the setNewData call for page 0 replaces every
     * page loaded so far.
     */
    private class MyOnRefreshListenner implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            currentPage = 0;
            requestJiaoan(currentPage);
        }
    }


}
