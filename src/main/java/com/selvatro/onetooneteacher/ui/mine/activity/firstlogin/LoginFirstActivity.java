/*
 * Signs a teacher in by SMS code. The user enters a phone number, asks for a code, types it and
 * logs in. The returned profile is then saved to preferences and a prompt layout appears. The code
 * that SendMessageCode returns is held in data, and the login button calls TeacherCodeLogin only
 * when the typed code equals it, so a code request must come before login. The prompt's OK button
 * opens the change-password screen, tapping the prompt hides it, and the next button closes the
 * activity.
 */
package com.selvatro.onetooneteacher.ui.mine.activity.firstlogin;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.selvatro.onetooneteacher.ui.mine.activity.ChangePassActivity;
import com.selvatro.onetooneteacher.ui.mine.model.LoginModel;
import com.selvatro.onetooneteacher.ui.mine.model.PhoneCodeModel;
import com.selvatro.onetooneteacher.utils.PhoneUtil;
import com.selvatro.onetooneteacher.utils.ShareUtils;
import com.selvatro.onetooneteacher.view.MyCountDownTimer;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class LoginFirstActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_phone2)
    EditText etPhone2;
    @BindView(R.id.tv_huoqu)
    TextView tvHuoqu;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.iv_weixin)
    ImageView ivWeixin;
    @BindView(R.id.rl_tishi)
    RelativeLayout rlTishi;
    @BindView(R.id.tv_ok)
    TextView tvOk;

    /**
     * Code string from the last successful SendMessageCode response; null until one arrives.
     */
    private String data;
    /**
     * Profile from the last login response; its fields are saved only when the response code is 0.
     */
    private LoginModel.DataBean dataL;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_first;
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
        // Nothing is requested on start; every network call is triggered by a button click.
        initToolbar();

    }

    @Override
    public void onClick(View v) {


    }

    /**
     * One handler serves six views and dispatches on the clicked view's id.
     */
    @OnClick({R.id.rl_tishi, R.id.tv_huoqu, R.id.tv_login, R.id.iv_weixin, R.id.tv_next, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_tishi:
                // Tapping the prompt layout only hides it, with no navigation.
                rlTishi.setVisibility(View.GONE);
                break;
            case R.id.tv_huoqu:
                String phone = etPhone2.getText().toString();
                // Emptiness is tested on the trimmed text, while the untrimmed text is what goes
                // to validation and the request.
                if (phone.trim().equals("")) {
                    showToast("请输入电话号码");
                } else {
                    // Numbers rejected by PhoneUtil.checkCellphone never reach the server and do
                    // not start the countdown.
                    if (PhoneUtil.checkCellphone(phone)) {
                        requestYanzhengma(phone);
                        // MyCountDownTimer gets the get-code button with 60000 ms total and 1000
                        // ms steps; it starts right after the request is sent, before any reply.
                        MyCountDownTimer mCountDownTimerUtils = new MyCountDownTimer(tvHuoqu, 60000, 1000);
                        mCountDownTimerUtils.start();
                    } else {
                        showToast("电话号码有误");
                    }

                }

                break;
            case R.id.tv_login:
                String code = etCode.getText().toString().trim();
                // Exact, case-sensitive match against the stored code; while data is null no input
                // matches, so login before a code arrives shows the wrong-code toast.
                if (code.equals(data)) {
                    requestLogin(etPhone2.getText().toString().trim(), code);
                } else {
                    showToast("验证码错误");
                }

                break;
            case R.id.tv_next:
                // Next closes the screen without logging in.
                finishActivity();
                break;
            case R.id.tv_ok:
                openActivity(ChangePassActivity.class);
                break;
        }
    }

    private void requestLogin(String phone, String code) {
        Map<String, Object> param = new HashMap<>();
        param.put("Phone", phone);
        // 服务端核对验证码是否是发给这个手机号的
        param.put("Code", code);
        Observable<LoginModel> observable = NetUtils.apiService.TeacherCodeLogin(param);
        NetUtils.toSubscribe(observable, new ProgressSubscriber<LoginModel>(mContext, new SubscriberOnNextListener<LoginModel>() {
            @Override
            public void onNext(LoginModel info) {
                Log.e("Login", "----okok");
                dataL = info.getData();
                // Code 0 means success; any other value shows the server's message and stores
                // nothing.
                if (info.getCode() == 0) {
                    showToast("登陆成功");
                    // The prompt, with its path to ChangePassActivity, appears only after a
                    // successful login.
                    rlTishi.setVisibility(View.VISIBLE);
                    // Other screens read these saved values, e.g. the user id that the feedback
                    // list sends as StudentId.
                    ShareUtils.setUserId(mContext, dataL.getID());
                    ShareUtils.setUserName(mContext, dataL.getName());
                    ShareUtils.setHeadimg(mContext, dataL.getHeadPortrait());
                    ShareUtils.setEasemobID(mContext, dataL.getEasemobID());
                    // The first-login flag is stored as the string "false", not a boolean.
                    ShareUtils.setDiyici(mContext, "false");
                    ShareUtils.setDengji(mContext, dataL.getUserLevel());
                } else {
                    showToast(info.getMessage());
                }
            }

            @Override
            public void onError(String errMsg) {
                Log.e("Login", "----nono");
                showToastDelayed(errMsg);
            }
        }));
    }

    private void requestYanzhengma(String phone) {
        Map<String, Object> param = new HashMap<>();
        param.put("Phone", phone);
        Observable<PhoneCodeModel> observable = NetUtils.apiService.SendMessageCode(param);
        NetUtils.toSubscribe(observable, new ProgressSubscriber<PhoneCodeModel>(mContext, new SubscriberOnNextListener<PhoneCodeModel>() {
            @Override
            public void onNext(PhoneCodeModel info) {
                Log.e("Yanzhengma", "----okok");
                if (info.getCode() == 0) {
                    // Only a code-0 reply replaces data; a failed request keeps any earlier code.
                    data = info.getData();
                } else {
                    showToast(info.getMessage());
                }
            }

            @Override
            public void onError(String errMsg) {
                Log.e("Yanzheng", "----nono");
                showToastDelayed(errMsg);
            }
        }));
    }

    private void initToolbar() {
        // Clears the toolbar's own title so the text set on tvTitle is the only one shown.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setLogo(null);
        toolbar.setTitleTextColor(ContextCompat.getColor(mContext, R.color.baise));
        tvTitle.setText("登录");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The back icon arrives as android.R.id.home and closes the screen before the event
            // goes on to the superclass.
            case android.R.id.home:
                finishActivity();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
