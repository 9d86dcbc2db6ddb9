/*
 * Shows the students of one class session for roll call, lets the teacher mark each student's
 * attendance, charging and absence reason, and submits the result. The session id and time come
 * from the launching Intent. Every resume reloads the student list from the server into rows,
 * which the adapter displays, while allRows keeps the full set for name search. Row taps arrive
 * through the adapter callback and header taps through the ButterKnife click handler; both edit
 * the shared row objects in place, then call caculatePersonNum to refresh the totals and the
 * all-checked icons. Confirming roll call sends every student in allRows with the notify flag,
 * then closes the screen a second later.
 */
package com.selvatro.onetooneteacher.ui.dianming.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import com.selvatro.onetooneteacher.ui.dianming.adpter.StudentListDianAdapter;
import com.selvatro.onetooneteacher.ui.dianming.model.StudentsianListModel;
import com.selvatro.onetooneteacher.ui.home.adpter.ChartAdapter4;
import com.selvatro.onetooneteacher.ui.home.model.QingjiaReasonModel;
import com.selvatro.onetooneteacher.ui.home.model.ResultModel;
import com.selvatro.onetooneteacher.ui.home.model.StudentDuixiang;
import com.selvatro.onetooneteacher.utils.PhoneUtil;
import com.selvatro.onetooneteacher.view.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class StudentListActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_chu1)
    ImageView ivChu1;
    @BindView(R.id.tv_chuqin)
    TextView tvChuqin;
    @BindView(R.id.iv_weichu1)
    ImageView ivWeichu1;
    @BindView(R.id.iv_chu2)
    ImageView ivJi2;
    @BindView(R.id.tv_jifei)
    TextView tvJifei;
    @BindView(R.id.iv_weichu2)
    ImageView ivWeiji2;
    @BindView(R.id.rel_list)
    RecyclerView relList;
    @BindView(R.id.tv_shiting)
    TextView tvShiting;
    @BindView(R.id.tv_dianming)
    TextView tvDianming;
    @BindView(R.id.iv_butui)
    ImageView ivButui;
    @BindView(R.id.iv_tui)
    ImageView ivTui;
    @BindView(R.id.et_key)
    EditText etKey;
    @BindView(R.id.tv_sousuo)
    TextView tvSousuo;
    @BindView(R.id.tv_yingdao)
    TextView tvYingdao;
    @BindView(R.id.rl_chuqin)
    RelativeLayout rlChuqin;
    @BindView(R.id.rl_jifei)
    RelativeLayout rlJifei;
    /**
     * Session id from the "ClassOpenId" extra; it is sent as OpenId when loading and submitting,
     * and handed to AddstudentActivity as "OPENID".
     */
    private String classOpenId;
    /**
     * The list shown by the adapter, possibly narrowed by a search; it stays null until the first
     * student response arrives.
     */
    private List<StudentsianListModel.RowsBean> rows;
    /**
     * Every student of the last response, holding the same row objects as rows, so edits made
     * while a search is active survive clearing the search.
     */
    private List<StudentsianListModel.RowsBean> allRows=new ArrayList<>();
    private StudentListDianAdapter adapter;
    /**
     * Header toggle states for bulk attendance and bulk charging; both start false and flip on
     * each header tap, independent of the real per-row values.
     */
    private boolean ischuqin = false;
    private boolean isjifei = false;
    /**
     * Sent as IsNotice when roll call is submitted; toggled by the ll_tuisong header.
     */
    boolean isTuisong = false;
    /**
     * Replaced by a new window on each call to showpopuWindow2; the row-click and dismiss handlers
     * use the latest one.
     */
    private PopupWindow popupWindow;
    /**
     * Absence reasons from GetAbsentReason; null until that request succeeds, and read by the
     * reason popup.
     */
    private List<QingjiaReasonModel.RowsBean> reasonrows;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // If an extra is missing, getStringExtra yields null, and the string concatenation below
        // then shows the text "null".
        classOpenId = getIntent().getStringExtra("ClassOpenId");
        String time = getIntent().getStringExtra("Time");
        tvTime.setText("上课时间："+time);
    }

    @Override
    protected void setListeners() {
        etKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search runs on the keyboard's send action or on a hardware Enter key;
                // returning true consumes the event, and any other action falls through with
                // false.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    List<StudentsianListModel.RowsBean> search=new ArrayList<>();
                    String keyword = v.getText().toString();
                    Log.e("关键字", keyword);
                    // An empty keyword restores the full list. Otherwise rows is refilled from
                    // allRows and narrowed to names containing the keyword, a case-sensitive
                    // substring match. For example, names Ann, Bob and Anna with keyword "An"
                    // leave Ann and Anna, while "an" leaves none.
                    if (keyword.equals("")){
                        rows.clear();
                        rows.addAll(allRows);
                    }else{
                        rows.clear();
                        rows.addAll(allRows);
                        for (int i = 0; i < rows.size(); i++) {
                            if (rows.get(i).getStudentName().contains(keyword)){
                                search.add(rows.get(i));
                            }
                        }
                        rows.clear();
                        rows.addAll(search);
                    }
                    adapter.notifyDataSetChanged();
                    return true;
                }
                return false;
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means that returning from AddstudentActivity shows newly added
        // students, but it also replaces rows, so unsubmitted marks are lost.
        requestStudent();
    }

    @Override
    protected void processLogics(Bundle savedInstanceState) {
        initToolbar();
        initRecycleview();
        requestQingjiaReason();
    }

    /**
     * Loads the absence-reason choices once, with no parameters; on failure reasonrows stays as it
     * was and only a toast is shown.
     */
    private void requestQingjiaReason() {
        Map<String, Object> parameters = new HashMap<>();
        Observable<QingjiaReasonModel> tObservable = NetUtils.apiService.GetAbsentReason(parameters);
        NetUtils.toSubscribe(tObservable, new ProgressSubscriber<>(mContext, new SubscriberOnNextListener<QingjiaReasonModel>() {
            @Override
            public void onNext(QingjiaReasonModel info) {
                Log.e("GetAbsentReason", "----okok");
                reasonrows = info.getRows();

            }

            @Override
            public void onError(String errMsg) {
                Log.e("GetAbsentReason", "----nono");
                showToastDelayed(errMsg);
            }
        }));

    }

    /**
     * Loads the session's students by OpenId. onNext uses adapter, so initRecycleview must have
     * run before a response arrives.
     */
    private void requestStudent() {

        Map<String, Object> parameters = new HashMap<>();
        parameters.put("OpenId", classOpenId);
        Observable<StudentsianListModel> tObservable = NetUtils.apiService.GetClassOpenStudent(parameters);
        NetUtils.toSubscribe(tObservable, new ProgressSubscriber<>(mContext, new SubscriberOnNextListener<StudentsianListModel>() {
            @Override
            public void onNext(StudentsianListModel info) {
                Log.e("GetClassOpenByTeacher", "----okok");
                // rows becomes the adapter's own list, so the search and the bulk toggles change
                // it in place and only need notifyDataSetChanged. allRows keeps a full copy so a
                // search can restore every student.
                rows = info.getRows();

                adapter.setNewData(rows);
                allRows.clear();
                allRows.addAll(rows);
                // The totals and header icons are computed from the new rows right after the list
                // is replaced.
                caculatePersonNum();
                // Expected headcount is the size of the full response, set before any search
                // narrows rows.
                tvYingdao.setText("应到" + rows.size() + "人");
                // A row is flagged as already handled (chuli) when it is charging, is an
                // appointment, or already has an absence reason id; otherwise the flag is cleared.
                for (int i = 0; i < rows.size(); i++) {
                    if (rows.get(i).isIsCharging()||rows.get(i).isIsAppointment()||rows.get(i).getAbsenceReasonId()!=null){
                        rows.get(i).setChuli(true);
                    }else {
                        rows.get(i).setChuli(false);
                    }
                }
            }

            @Override
            public void onError(String errMsg) {
                Log.e("GetClassOpenByTeacher", "----nono");
                showToastDelayed(errMsg);
            }
        }));

    }

    private void initRecycleview() {
        // rows is still null here; the real list is attached later through setNewData in
        // requestStudent.
        adapter = new StudentListDianAdapter(R.layout.dian_student_item, rows);
        relList.setAdapter(adapter);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        relList.setLayoutManager(layoutManager);
        // Draws a 2-pixel divider in backcolor between student rows.
        relList.addItemDecoration(new RecyclerViewDivider(mContext, LinearLayoutManager.VERTICAL, 2, ContextCompat.getColor(mContext, R.color.backcolor)));
        // Positions passed to this callback index rows, the currently displayed and possibly
        // filtered list.
        adapter.myCallback(new StudentListDianAdapter.Callback() {
            @Override
            public void listen(final View view, final int position) {
                switch (view.getId()) {
                    // Charging is toggled alone, leaving attendance untouched.
                    case R.id.rl_jifei:
                        boolean isCharging = rows.get(position).isIsCharging();
                        if (isCharging) {
                            rows.get(position).setIsCharging(false);
                        } else {
                            rows.get(position).setIsCharging(true);
                        }
                        adapter.notifyDataSetChanged();
                        caculatePersonNum();
                        break;
                    // Attendance and charging are set together: marking a student present also
                    // charges them, and unmarking clears both, overwriting any charging state set
                    // separately.
                    case R.id.rl_chuqin:
                        boolean isAttendance = rows.get(position).getIsAttendance();
                        if (!isAttendance) {
                            rows.get(position).setIsAttendance(true);
                            rows.get(position).setIsCharging(true);
                        } else {
                            rows.get(position).setIsAttendance(false);
                            rows.get(position).setIsCharging(false);
                        }
                        adapter.notifyDataSetChanged();
                        caculatePersonNum();
                        break;
                    // Opens the bottom popup for choosing this student's absence reason.
                    case R.id.tv_diandian:
                        showpopuWindow2(view, position);
                        break;
                    case R.id.rl_call:
                        // The number is checked with PhoneUtil.checkCellphone only after the
                        // teacher confirms; ACTION_CALL places the call directly instead of
                        // opening the dialer.
                        final String phone = rows.get(position).getPhone();
                        showDialog("提示", "是否拨号：" + phone, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        if (PhoneUtil.checkCellphone(phone)) {
                                            Intent intent = new Intent();
                                            intent.setAction(Intent.ACTION_CALL);
                                            intent.setData(Uri.parse("tel:" + phone));
                                            startActivity(intent);
                                        } else
                                            showToast("电话号码格式不对");
                                        break;
                                }
                            }
                        });
                        break;
                    case R.id.tv_reason:
                        Log.e("执行", "了");
                        // Only passes the tapped position to the adapter, which decides what to
                        // show for it.
                        adapter.setIndex(position);
                        break;
                    case R.id.tv_yuanyin:
                        adapter.setIndex2(position);
                        break;
                }
            }
        });
    }

    /**
     * Counts charging and attending rows in the displayed list, writes both totals, and shows the
     * checked icon for a column only when every row qualifies. For example, with 3 rows, 3 present
     * and 2 charged, attendance shows checked and charging unchecked; with zero rows both counts
     * equal the size, so both show checked.
     */
    private void caculatePersonNum() {
        int charge = 0;
        int atttendance = 0;
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).isIsCharging()) {
                charge++;
            }
            if (rows.get(i).getIsAttendance()) {
                atttendance++;
            }
        }
        tvChuqin.setText("出勤" + atttendance + "人");
        tvJifei.setText("计费" + charge + "人");
        if (charge == rows.size()) {
            ivJi2.setVisibility(View.VISIBLE);
            ivWeiji2.setVisibility(View.GONE);
        } else {
            ivJi2.setVisibility(View.GONE);
            ivWeiji2.setVisibility(View.VISIBLE);
        }
        if (atttendance == rows.size()) {
            ivChu1.setVisibility(View.VISIBLE);
            ivWeichu1.setVisibility(View.GONE);
        } else {
            ivChu1.setVisibility(View.GONE);
            ivWeichu1.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Header clicks; the rl_chuqin and rl_jifei ids here bind to the activity's own header views,
     * while the same ids inside list items reach the adapter callback instead.
     */
    @OnClick({R.id.rl_jifei, R.id.rl_chuqin, R.id.tv_dianming, R.id.tv_sousuo, R.id.ll_tuisong})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_chuqin://出勤
                // Bulk attendance sets both attendance and charging on every displayed row. The
                // icons set here are then recalculated by caculatePersonNum from the real counts.
                if (ischuqin) {
                    ischuqin = false;
                    ivChu1.setVisibility(View.GONE);
                    ivWeichu1.setVisibility(View.VISIBLE);
                    ivJi2.setVisibility(View.GONE);
                    ivWeiji2.setVisibility(View.VISIBLE);
                    for (int i = 0; i < rows.size(); i++) {
                        rows.get(i).setIsAttendance(false);
                        rows.get(i).setIsCharging(false);

                    }
                    adapter.notifyDataSetChanged();
                } else {
                    ischuqin = true;
                    ivChu1.setVisibility(View.VISIBLE);
                    ivWeichu1.setVisibility(View.GONE);
                    ivJi2.setVisibility(View.VISIBLE);
                    ivWeiji2.setVisibility(View.GONE);
                    for (int i = 0; i < rows.size(); i++) {
                        rows.get(i).setIsAttendance(true);
                        rows.get(i).setIsCharging(true);

                    }
                    adapter.notifyDataSetChanged();
                }
                caculatePersonNum();
                break;
            case R.id.rl_jifei://计费
                // Bulk charging changes only the charging flag of every displayed row; attendance
                // stays as it was.
                if (isjifei) {
                    isjifei = false;
                    ivJi2.setVisibility(View.GONE);
                    ivWeiji2.setVisibility(View.VISIBLE);

                    for (int i = 0; i < rows.size(); i++) {
                        rows.get(i).setIsCharging(false);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    isjifei = true;
                    ivJi2.setVisibility(View.VISIBLE);
                    ivWeiji2.setVisibility(View.GONE);
                    for (int i = 0; i < rows.size(); i++) {
                        rows.get(i).setIsCharging(true);
                    }
                    adapter.notifyDataSetChanged();
                }
                caculatePersonNum();
                break;
            case R.id.ll_tuisong://推送
                // Only flips the notify flag and its icon pair; nothing is sent until roll call is
                // submitted.
                if (isTuisong) {
                    isTuisong = false;
                    ivTui.setVisibility(View.GONE);
                    ivButui.setVisibility(View.VISIBLE);
                } else {
                    isTuisong = true;
                    ivTui.setVisibility(View.VISIBLE);
                    ivButui.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_dianming://点名
                // Roll call is submitted only after the positive button of the confirmation
                // dialog.
                showDialog("提示", "是否确认点名", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                requestDianming();
                                break;
                        }
                    }
                });
                break;

            case R.id.tv_sousuo:
                // Opens AddstudentActivity for this session; the list is refreshed by onResume
                // when the teacher returns.
                Bundle bundle = new Bundle();
                bundle.putString("OPENID", classOpenId);
                openActivity(AddstudentActivity.class, bundle);
                break;
        }
    }

    /**
     * Builds one StudentDuixiang per student, carrying the record id, student id, the three flags
     * and the absence reason id, which stays null when no reason was chosen.
     */
    private void requestDianming() {
        List<StudentDuixiang> students = new ArrayList<>();
        // Every student of the session is sent from the full copy allRows (it holds the same row
        // objects), so an active search filter hides none. Booleans are sent as the strings
        // "true" or "false".
        for (int i = 0; i < allRows.size(); i++) {
            StudentDuixiang studentDuixiang = new StudentDuixiang();
            studentDuixiang.setRecordId(allRows.get(i).getRecordId());
            studentDuixiang.setStudentId(allRows.get(i).getStudentId());
            studentDuixiang.setIsAttendance(allRows.get(i).getIsAttendance() + "");
            studentDuixiang.setIsCharging(allRows.get(i).isIsCharging() + "");
            studentDuixiang.setIsAppointment(allRows.get(i).isIsAppointment() + "");
            studentDuixiang.setAbsenceReason(allRows.get(i).getAbsenceReasonId());
            students.add(studentDuixiang);
        }
        requestCommit(students);
    }

    /**
     * Submits OpenId, the IsNotice flag and the student details in one request.
     */
    private void requestCommit(List<StudentDuixiang> students) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("OpenId", classOpenId);
        parameters.put("IsNotice", isTuisong);
        parameters.put("StudentDetails", students);
        Observable<ResultModel> tObservable = NetUtils.apiService.ChargingClassOpen(parameters);
        NetUtils.toSubscribe(tObservable, new ProgressSubscriber<>(mContext, new SubscriberOnNextListener<ResultModel>() {
            @Override

            public void onNext(ResultModel info) {
                Log.e("ChargingClassOpen", "----okok");
                showToast(info.getMessage());
                // On success the server's message is toasted and the screen closes 1000 ms later,
                // so the message is still visible while it closes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finishActivity();
                    }
                }, 1000);
            }

            @Override
            public void onError(String errMsg) {
                Log.e("ChargingClassOpen", "----nono");
                showToastDelayed(errMsg);
            }
        }));

    }


    /**
     * position is an index into rows as currently shown; the chosen reason is written to that row
     * object, which allRows shares.
     */
    private void showpopuWindow2(View view, final int position) {
        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.popu_window, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        TextView tv_quxiao = contentView.findViewById(R.id.tv_quxiao);
        RecyclerView rel_list = contentView.findViewById(R.id.rel_list);
        RelativeLayout rl_hui = contentView.findViewById(R.id.rl_hui);
        // Both the rl_hui area and the cancel text only dismiss the popup, leaving the row
        // unchanged.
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
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rel_list.setLayoutManager(layoutManager);

        // The reason list is built from reasonrows as it stands when the popup opens.
        ChartAdapter4 adapter2 = new ChartAdapter4(R.layout.xzxuanxiang_item, reasonrows);
        rel_list.setAdapter(adapter2);
        rel_list.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Picking a reason dismisses the popup, stores both the reason id (sent on submit)
                // and its name (for display) on the row, then redraws the list.
                popupWindow.dismiss();
                String id = reasonrows.get(i).getId();
                String name = reasonrows.get(i).getName();
                rows.get(position).setAbsenceReasonId(id);
                rows.get(position).setAbsenceReason(name);
                adapter.notifyDataSetChanged();
                Log.e("rows",""+rows.get(0).getAbsenceReason());
            }
        });

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("mengdd", "onTouch : ");
                return false;

                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        // Outside touches and focus let the popup close when the user taps around it or presses
        // back; the translucent background is drawn behind the content.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x30000000));
        // 在底部显示
        popupWindow.showAtLocation(getWindow().getDecorView(),
                Gravity.BOTTOM, 0, 0);
    }

    private void initToolbar() {
        // The toolbar's own title is cleared so that only the custom tvTitle text shows.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setLogo(null);
        toolbar.setTitleTextColor(ContextCompat.getColor(mContext, R.color.white));
        tvTitle.setText("学生列表");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's navigation icon arrives as android.R.id.home and closes the screen
            // without submitting.
            case android.R.id.home:
                finishActivity();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
