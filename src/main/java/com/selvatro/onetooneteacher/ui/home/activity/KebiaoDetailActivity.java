/*
 * Shows the details of one course session, identified by the "OpenId" extra, and lets the user
 * refresh them or open a related list. initView reads the id, and processLogics sets up the
 * toolbar, issues the first request and wires pull-to-refresh. requestData sends the teacher id
 * and the session id to the server and fills the text views from the single returned row. The same
 * request runs again on each swipe, and both the success path and the error path stop the refresh
 * spinner.
 */
package com.selvatro.onetooneteacher.ui.home.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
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
import com.selvatro.onetooneteacher.ui.home.model.KechengDetailModel;
import com.selvatro.onetooneteacher.utils.ShareUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class KebiaoDetailActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_classname)
    TextView tvClassname;
    @BindView(R.id.tv_schoolname)
    TextView tvSchoolname;
    @BindView(R.id.tv_housename)
    TextView tvHousename;
    @BindView(R.id.tv_teachername)
    TextView tvTeachername;
    @BindView(R.id.tv_classtime)
    TextView tvClasstime;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_renshu)
    TextView tvRenshu;
    @BindView(R.id.rl_godetail)
    RelativeLayout rlGodetail;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;

    /**
     * Session id taken from the launching intent; it is sent to the server and passed on unchanged
     * to ShangkePeopleActivity.
     */
    private String openId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kebiao_detail;

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Binding must happen before any annotated field is touched.
        ButterKnife.bind(this);
        // The key "OpenId" is case-sensitive and matches the key this activity writes when it
        // opens the next screen.
        openId = getIntent().getStringExtra("OpenId");

    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void processLogics(Bundle savedInstanceState) {
        initToolbar();
        requestData();
//        设置进度条的颜色
        srlRefresh.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color
                .YELLOW);
        // The spinner starts off; it only turns on when the user swipes, and each callback turns
        // it off again.
        srlRefresh.setRefreshing(false);
        srlRefresh.setOnRefreshListener(new MyOnRefreshListenner());

    }

    /**
     * The map keys are sent exactly as written, so they must match the server's parameter names
     * character for character.
     */
    private void requestData() {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("TeachaerID", ShareUtils.getUserId(mContext));
        parameters.put("OpenID", openId);
        Observable observable = NetUtils.apiService.QueryCoureDetail(parameters);
        NetUtils.toSubscribe(observable, new ProgressSubscriber<KechengDetailModel>(mContext, new SubscriberOnNextListener<KechengDetailModel>() {
            @Override
            public void onNext(KechengDetailModel info) {
                Log.e("QueryCoureDetail", "----okok");
                // The response carries one row here, not a list, so the fields are read directly
                // from it.
                KechengDetailModel.RowsBean data = info.getRows();
                tvClassname.setText(data.getClassName());
                tvSchoolname.setText(data.getCampus());
                tvHousename.setText(data.getClassRoom());
                tvTeachername.setText(data.getTeacherName());
                tvClasstime.setText(data.getTimeInterval());
                // The state code maps to a label: "0" not yet held, "1" suspended, "-1" finished,
                // "99" held; any other code leaves the previous label in place.
                if (data.getState().equals("0")) {
                    tvState.setText("未上课");
                } else if (data.getState().equals("1")) {
                    tvState.setText("停课");
                } else if (data.getState().equals("-1")) {
                    tvState.setText("结课");
                } else if (data.getState().equals("99")) {
                    tvState.setText("已上课");
                }
                // Shown as actual over expected, e.g. 8 attended of 10 gives "8/10".
                tvRenshu.setText(data.getActuallyRealized() + "/" + data.getShouldBeTo());
                srlRefresh.setRefreshing(false);
            }

            @Override
            public void onError(String errmsg) {
                Log.e("QueryCoureDetail", "----nono");
                // The server or network message is shown to the user; the views keep their earlier
                // values.
                showToastDelayed(errmsg);
                srlRefresh.setRefreshing(false);
            }
        }));

    }


    @OnClick(R.id.rl_godetail)
    public void onViewClicked() {
        // The same session id is forwarded under the same "OpenId" key.
        Bundle b = new Bundle();
        b.putString("OpenId", openId);
        openActivity(ShangkePeopleActivity.class, b);

    }


    /**
     *
     *     class
     *
     *  <p>
     *  Title:MyOnRefreshListenner
     *  Description: 刷新
     *
     */
    private class MyOnRefreshListenner implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {

            // Re-runs the full request with the same ids; the views are overwritten on success.
            requestData();
        }
    }

    /**
     *
     *     <p>
     *     Title:initToolbar
     *     Description: 标题栏初始化
     *
     * */

    private void initToolbar() {

        // The toolbar title is emptied so only the custom tvTitle text is visible.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // The navigation icon reports as android.R.id.home, which onOptionsItemSelected handles.
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setLogo(null);
        toolbar.setTitleTextColor(ContextCompat.getColor(mContext, R.color.baise));
        tvTitle.setText("课程详情");

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Back from the toolbar closes the screen, and the item is still passed on to the
                // superclass afterwards.
                finishActivity();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
