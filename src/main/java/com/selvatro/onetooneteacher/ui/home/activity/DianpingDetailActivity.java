/*
 * Shows one comment record: it sends the comment id from the launching intent as CommentsID in one
 * request and fills student, class, teacher, course, two star ratings and comment text from the
 * reply. initView binds views and stores the id, and processLogics then sets up the toolbar and
 * sends the request, so both must exist before processLogics runs. A reply code of 0 means
 * success; any other code shows the server message.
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

/**
 * 点评详情
 */

public class DianpingDetailActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_student)
    TextView tvStudent;
    @BindView(R.id.tv_banji)
    TextView tvBanji;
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
    @BindView(R.id.iviv)
    ImageView iviv;
    @BindView(R.id.rl_bianji)
    RelativeLayout rlBianji;
    @BindView(R.id.rl_normal)
    RelativeLayout rlNormal;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    /**
     * Comment id from the "Id" extra that DianpingHistoryActivity puts from the tapped row;
     * getStringExtra returns null when the extra is absent, and that null goes into the request
     * map unchanged.
     */
    private String id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dianping_detail;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Binding must come first: every @BindView field stays null until this call, and the
        // toolbar setup and reply callback use them.
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("Id");
    }
    @Override
    protected void setListeners() {

    }

    @Override
    protected void processLogics(Bundle savedInstanceState) {
        initToolbar();
        requestData();
    }

    private void requestData() {
        // The single CommentsID entry carries the id read in initView.
        Map<String,Object>map=new HashMap<>();
        map.put("CommentsID",id);
        Observable<DianpingDetailModel>observable=NetUtils.apiService.QueryCommentDetail(map);
        NetUtils.toSubscribe(observable, new ProgressSubscriber<DianpingDetailModel>(mContext, new SubscriberOnNextListener<DianpingDetailModel>() {
            @Override
            public void onNext(DianpingDetailModel info) {
                Log.e("QueryCommentDetail", "----okok" );
                // Only code 0 fills the views; for example, a reply with code 1 leaves them as
                // laid out and shows its message as a toast instead.
                if (info.getCode()==0){
                    DianpingDetailModel.RowsBean rows = info.getRows();
                    tvStudent.setText(rows.getStudentName());
                    tvBanji.setText(rows.getClassName());
                    tvTeacher.setText(rows.getTeacherName());
                    tvCourse.setText(rows.getClassContent());
                    // The two ratings go to separate bars: class score to starBar1, work score to
                    // starBar2.
                    starBar1.setStarMark(rows.getClassScore());
                    starBar2.setStarMark(rows.getWorkScore());
                    tvContent.setText(rows.getCommentContent());
                }else {
                    showToast(info.getMessage());
                }
            }

            @Override
            public void onError(String errMsg) {
                Log.e("QueryCommentDetail", "----nono" );
                // Failures reported by the subscriber arrive here instead of onNext, so no view is
                // filled and only the message is shown.
                showToastDelayed(errMsg);

            }
        }));
    }

    private void initToolbar() {
        // The toolbar's built-in title is emptied so that only tvTitle shows a heading.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setLogo(null);
        toolbar.setTitleTextColor(ContextCompat.getColor(mContext,R.color.baise));
        tvTitle.setText("点评");
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            case android.R.id.home:
                // The back arrow set in initToolbar reports as android.R.id.home; the activity is
                // finished and the event still passes on to super.
                this.finishActivity();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
