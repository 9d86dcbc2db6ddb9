/*
 * Shows one class comment for one student: student and class names, teacher, class content, two
 * star ratings and the comment text. initView reads the class-open id and the student id from the
 * intent extras. processLogics then sets up the toolbar and sends the single request that fills
 * every view. There is no refresh, so the data loads once per launch.
 */
package com.selvatro.onetooneteacher.ui.home.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvatro.onetooneteacher.R;
import com.selvatro.onetooneteacher.base.BaseActivity;
import com.selvatro.onetooneteacher.net.NetUtils;
import com.selvatro.onetooneteacher.net.subsrcibers.ProgressSubscriber;
import com.selvatro.onetooneteacher.net.subsrcibers.SubscriberOnNextListener;
import com.selvatro.onetooneteacher.ui.home.model.DianpingDetailModel;
import com.selvatro.onetooneteacher.view.StarBar;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class DianpingDetail22Activity extends BaseActivity {
    @BindView(R.id.iviv)
    ImageView iviv;
    @BindView(R.id.rl_normal)
    RelativeLayout rlNormal;
    @BindView(R.id.tv_student)
    TextView tvStudent;
    @BindView(R.id.tv_banji)
    TextView tvBanji;
    @BindView(R.id.rl_bianji)
    RelativeLayout rlBianji;
    @BindView(R.id.tv_teacher)
    TextView tvTeacher;
    @BindView(R.id.tv_course)
    TextView tvCourse;
    @BindView(R.id.starBar1)
    StarBar starBar1;
    @BindView(R.id.starBar2)
    StarBar starBar2;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * classOpenId, studentId and studentName come from the intent extras "ClassOpenId",
     * "StudentId" and "StudentName"; a missing extra leaves its field null.
     */
    private String id, classOpenId, studentId, studentName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dianping_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        classOpenId = getIntent().getStringExtra("ClassOpenId");
        studentId = getIntent().getStringExtra("StudentId");
        studentName = getIntent().getStringExtra("StudentName");
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void processLogics(Bundle savedInstanceState) {
        initToolbar();
        requestData();
    }

    /**
     * Queries by student id and class-open id. A field left null by a missing extra still goes
     * into the HashMap, as a null value.
     */
    private void requestData() {
        Map<String, Object> map = new HashMap<>();
        map.put("StudentId", studentId);
        map.put("OpenId", classOpenId);

        Observable<DianpingDetailModel> observable = NetUtils.apiService.QuertClassCommentByStudent(map);

        NetUtils.toSubscribe(observable, new ProgressSubscriber<>(mContext, new SubscriberOnNextListener<DianpingDetailModel>() {
            @Override
            public void onNext(DianpingDetailModel info) {
                Log.e("QueryCommentDetail", "----okok");
                // Code 0 means success, and every view is filled from the single RowsBean. Any
                // other code shows the server's message and leaves the views as the layout set
                // them.
                if (info.getCode() == 0) {
                    //处理数据
                    DianpingDetailModel.RowsBean rows = info.getRows();
                    tvStudent.setText(rows.getStudentName());
                    tvBanji.setText(rows.getClassName());
                    tvTeacher.setText(rows.getTeacherName());
                    tvCourse.setText(rows.getClassContent());
                    // The two star bars show the class score and the work score exactly as
                    // received.
                    starBar1.setStarMark(rows.getClassScore());
                    starBar2.setStarMark(rows.getWorkScore());
                    tvContent.setText(rows.getCommentContent());



                } else {
                    showToast(info.getMessage());
                }
            }

            // On failure only a delayed toast appears, and the views keep their layout contents.
            @Override
            public void onError(String errMsg) {
                Log.e("QueryCommentDetail", "----nono");
                showToastDelayed(errMsg);

            }
        }));
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The toolbar's own title is cleared so only tvTitle shows the heading, with a back icon for
     * the home button.
     */
    private void initToolbar() {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setLogo(null);
        toolbar.setTitleTextColor(ContextCompat.getColor(mContext, R.color.baise));
        tvTitle.setText("点评");

    }

    /**
     * The back arrow finishes the screen; super is still called for every item.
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
