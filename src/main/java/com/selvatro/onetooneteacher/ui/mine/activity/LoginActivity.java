/*
 * Runs the teacher sign-in screen, which offers three routes: account and password, phone number
 * with an SMS code, and WeChat authorization. Each route builds a parameter map and sends it
 * through NetUtils.toSubscribe with a ProgressSubscriber. On a zero result code, the returned user
 * fields are copied into ShareUtils and the screen closes. WeChat results arrive as broadcasts,
 * and a code-101 reply sets isWeChat, so a later successful password or SMS login also sends a
 * bind request carrying the stored openid.
 */
package com.selvatro.onetooneteacher.ui.mine.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvatro.onetooneteacher.R;
import com.selvatro.onetooneteacher.base.BaseActivity;
import com.selvatro.onetooneteacher.common.Constants;
import com.selvatro.onetooneteacher.net.NetUtils;
import com.selvatro.onetooneteacher.net.subsrcibers.ProgressSubscriber;
import com.selvatro.onetooneteacher.net.subsrcibers.SubscriberOnNextListener;
import com.selvatro.onetooneteacher.ui.home.model.ResultModel;
import com.selvatro.onetooneteacher.ui.mine.activity.forgetpass.ForgetPassFirstActivity;
import com.selvatro.onetooneteacher.ui.mine.model.LoginModel;
import com.selvatro.onetooneteacher.ui.mine.model.PhoneCodeModel;
import com.selvatro.onetooneteacher.utils.PhoneUtil;
import com.selvatro.onetooneteacher.utils.ShareUtils;
import com.selvatro.onetooneteacher.view.MyCountDownTimer;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

//登陆界面
public class LoginActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_kejian)
    ImageView ivKejian;
    @BindView(R.id.iv_bukejian)
    ImageView ivBukejian;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pass)
    EditText etPass;
    @BindView(R.id.tv_huoqu)
    TextView tvHuoqu;
    @BindView(R.id.et_phone2)
    EditText etPhone2;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_phonelogin)
    TextView tvPhonelogin;
    @BindView(R.id.tv_passlogin)
    TextView tvPasslogin;
    @BindView(R.id.ll_pass)
    LinearLayout llPass;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.iv_weixin)
    ImageView ivWeixin;
    @BindView(R.id.iv)
    ImageView iv;
    /**
     * True while the password panel is the chosen tab; the two tab buttons switch it, and tv_login
     * reads it to decide which fields to check and which request to send.
     */
    private boolean isPass = true;
    /**
     * Set only by a code-101 WeChat login reply and never reset, so every later successful login
     * in this activity also calls requestBindteacher.
     */
    private boolean isWeChat = false;
    /**
     * Holds the code from the last successful send-code reply. It is null until then, and
     * String.equals(null) is false, so code login is refused until a code has arrived.
     */
    private String data;
    /**
     * Last payload from password or SMS login; the WeChat path keeps its payload in a local
     * variable and leaves this field alone.
     */
    private LoginModel.DataBean dataL;
    private IWXAPI api;
    /**
     * Filled from the LOGINSUCCESS broadcast and read later by requestBindteacher, so binding
     * depends on that broadcast having arrived first.
     */
    private String openid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Views must be bound before the receiver can trigger callbacks that touch them, so
        // binding comes first.
        ButterKnife.bind(this);
        registBoradcast(); //注册广播
    }

    @Override
    protected void setListeners() {

    }

    /**
     * Removes the same receiver instance that registBoradcast added, through the same mContext;
     * onDestroy is its only caller.
     */
    private void unregisterReceiver() {
        mContext.unregisterReceiver(updateReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("注销广播CX", "注销广播--我执行了");
        //注销广播
        unregisterReceiver();
    }

    private void registBoradcast() {
        Log.e("注册广播CX", "注册广播--我执行了");
        // Only these two action strings reach updateReceiver; any other broadcast is ignored.
        IntentFilter intentFilter = new IntentFilter();
        // 设置接收广播的类型
        intentFilter.addAction("LOGINSUCCESS");
        intentFilter.addAction("LOGINFAIL");

        mContext.registerReceiver(updateReceiver, intentFilter);

    }

    /**
     * LOGINSUCCESS carries the id in the OPENID extra. It is stored in the field before the login
     * request so that a later bind can reuse it.
     */
    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.e("DADADADAD", "微信回调");
            if (action.equals("LOGINSUCCESS")) {
                openid = intent.getStringExtra("OPENID");
                requestWeixinLogin(openid);

            } else if (action.equals("LOGINFAIL")) {
                showToast("授权失败");
            }
        }
    };

    //微信登陆
    private void requestWeixinLogin(String openid) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("OpenId", openid);
        Observable observable = NetUtils.apiService.WeiXinLogin(parameters);
        NetUtils.toSubscribe(observable, new ProgressSubscriber<LoginModel>(mContext, new SubscriberOnNextListener<LoginModel>() {
            @Override
            public void onNext(LoginModel info) {
                Log.e("Login", "----okok");
                LoginModel.DataBean dataL = info.getData();
                // Code 0 saves the profile and closes the screen. Code 101 shows the server
                // message and marks isWeChat so the user can sign in another way and then bind.
                // Any other code, or a network error, produces no toast here.
                if (info.getCode() == 0) {
                    // These are the same profile writes as the other two login paths, except that
                    // no password is stored.
                    ShareUtils.setUserId(mContext, dataL.getID());
                    ShareUtils.setUserName(mContext, dataL.getName());
                    ShareUtils.setHeadimg(mContext, dataL.getHeadPortrait());
                    ShareUtils.setEasemobID(mContext, dataL.getEasemobID());
                    ShareUtils.setDiyici(mContext, "false");
                    ShareUtils.setDengji(mContext, dataL.getUserLevel());
                    finishActivity();
                } else if (info.getCode() == 101) {
                    showToast(info.getMessage());
                    isWeChat = true;
                }

            }

            @Override
            public void onError(String errMsg) {
                Log.e("Login", "----nono");
            }
        }));
    }

    @Override
    protected void processLogics(Bundle savedInstanceState) {

        initToolbar();
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * ButterKnife routes these eight view ids here; the plain onClick override above is empty.
     */
    @OnClick({R.id.iv_bukejian, R.id.iv_kejian, R.id.tv_login, R.id.tv_huoqu, R.id.tv_passlogin, R.id.tv_phonelogin, R
            .id.iv_weixin, R.id.tv_wangji})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Tapping the hidden-eye icon shows the password as plain text and swaps which icon is
            // visible; the next case reverses both steps.
            case R.id.iv_bukejian:
                ivKejian.setVisibility(View.VISIBLE);
                ivBukejian.setVisibility(View.GONE);
                etPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                break;
            case R.id.iv_kejian:
                ivKejian.setVisibility(View.GONE);
                ivBukejian.setVisibility(View.VISIBLE);
                etPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
            case R.id.tv_login:
                // Password route: both fields are trimmed and must be non-empty before the request
                // is sent.
                if (isPass) {
                    String pass = etPass.getText().toString().trim();
                    String account = etPhone.getText().toString().trim();
                    if (!TextUtils.isEmpty(pass) && !TextUtils.isEmpty(account)) {
                        requestLogin(account, pass);


                    } else {
                        showToast("账号或密码不能为空");
                    }
                } else {
                    // Code route: the typed code is compared with the stored data, and the phone
                    // field is not checked here. For example, with data "1234", typing " 1234 "
                    // trims to "1234" and passes.
                    String code = etCode.getText().toString().trim();
                    String phone = etPhone2.getText().toString().trim();
                    if (code.equals(data)) {
                        requestCodeLogin(phone, code);
                    } else {
                        showToast("验证码错误");
                    }
                }
                break;
            case R.id.tv_huoqu:
                String phone = etPhone2.getText().toString().trim();
                if (phone.trim().equals("")) {
                    showToast("请输入电话号码");
                } else {
                    // The phone number is validated before any request goes out. The countdown
                    // starts right after dispatch, whatever the reply turns out to be, and runs
                    // 60000 ms in 1000 ms ticks, which is 60 steps on tvHuoqu.
                    if (PhoneUtil.checkCellphone(phone)) {
                        requestYanzhengma(phone);
                        MyCountDownTimer mCountDownTimerUtils = new MyCountDownTimer(tvHuoqu, 60000, 1000);
                        mCountDownTimerUtils.start();
                    } else {
                        showToast("电话号码有误");
                    }


                }
                break;
            // Switches to the password tab: it shows llPass, hides llPhone, and gives this button
            // the filled red style while the other tab gets the outline style.
            case R.id.tv_passlogin:
                isPass = true;
                llPass.setVisibility(View.VISIBLE);
                llPhone.setVisibility(View.GONE);
                tvPhonelogin.setBackgroundResource(R.drawable.shape_radius_redline);
                tvPasslogin.setBackgroundResource(R.drawable.shape_radius_red);
                tvPasslogin.setTextColor(getResources().getColor(R.color.white));
                tvPhonelogin.setTextColor(getResources().getColor(R.color.maincolor));
                break;
            // The mirror of the case above: it selects the phone-code tab and swaps the panel
            // visibility and the button styles.
            case R.id.tv_phonelogin:
                isPass = false;
                llPass.setVisibility(View.GONE);
                llPhone.setVisibility(View.VISIBLE);
                tvPasslogin.setBackgroundResource(R.drawable.shape_radius_redline);
                tvPhonelogin.setBackgroundResource(R.drawable.shape_radius_red);
                tvPasslogin.setTextColor(getResources().getColor(R.color.maincolor));
                tvPhonelogin.setTextColor(getResources().getColor(R.color.white));

                break;
            case R.id.iv_weixin:
                //注册微信
                api = WXAPIFactory.createWXAPI(this, Constants.WIN_ID, true);
                api.registerApp(Constants.WIN_ID);

                SendAuth.Req req = new SendAuth.Req();
                //授权读取用户信息
                req.scope = "snsapi_userinfo";
                //自定义信息
                req.state = "wechat_sdk_demo";
                //向微信发送请求
                api.sendReq(req);

                break;
            case R.id.tv_wangji:
                openActivity(ForgetPassFirstActivity.class);
                break;
        }
    }

    /**
     * The server receives the phone number and code. A success writes the same ShareUtils fields
     * as password login, minus the password.
     */
    private void requestCodeLogin(String phone, String code) {
        Map<String, Object> parameters = new HashMap<>();

        parameters.put("Phone", phone);
        // 服务端核对验证码是否是发给这个手机号的
        parameters.put("Code", code);

        Observable observable = NetUtils.apiService.TeacherCodeLogin(parameters);

        NetUtils.toSubscribe(observable, new ProgressSubscriber<LoginModel>(mContext, new SubscriberOnNextListener<LoginModel>() {
            @Override
            public void onNext(LoginModel info) {
                Log.e("Login", "----okok");
                dataL = info.getData();
                if (info.getCode() == 0) {
                    showToast("登陆成功");
                    ShareUtils.setUserId(mContext, dataL.getID());
                    ShareUtils.setUserName(mContext, dataL.getName());
                    ShareUtils.setHeadimg(mContext, dataL.getHeadPortrait());
                    ShareUtils.setEasemobID(mContext, dataL.getEasemobID());
                    ShareUtils.setDiyici(mContext, "false");
                    ShareUtils.setDengji(mContext, dataL.getUserLevel());
                    // The bind request is sent before finishActivity, so it starts while the
                    // screen is closing.
                    if (isWeChat){
                        requestBindteacher(dataL.getID());
                    }
                    finishActivity();
                } else {
                    showToast(info.getMessage());

                }

            }

            @Override
            public void onError(String errMsg) {
                Log.e("Login", "----nono");
                // Failures show the error text through showToastDelayed rather than only logging
                // it.
                showToastDelayed(errMsg);
            }
        }));
    }

    //微信绑定
    private void requestBindteacher(String id) {
        // Uses the openid kept from the WeChat broadcast together with the freshly returned
        // teacher ID.
        Log.e("OPENID", openid);
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("OpenId",openid);
        parameters.put("TeacherId",id);
        Observable observable = NetUtils.apiService.TeacherBindWx(parameters);
        NetUtils.toSubscribe(observable, new ProgressSubscriber<ResultModel>(mContext, new SubscriberOnNextListener<ResultModel>() {
            @Override
            public void onNext(ResultModel info) {
                Log.e("Bind","----okok");

            }

            @Override
            public void onError(String errMsg) {
                Log.e("Bind", "----nono");

            }
        },false));
    }

    /**
     * pass is final because the anonymous listener captures it. This is the only path that stores
     * the password in ShareUtils.
     */
    private void requestLogin(String account, final String pass) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("Uid", account);
        parameters.put("Pwd", pass);

        Observable observable = NetUtils.apiService.TeacherLogin(parameters);

        NetUtils.toSubscribe(observable, new ProgressSubscriber<LoginModel>(mContext, new SubscriberOnNextListener<LoginModel>() {
            @Override
            public void onNext(LoginModel info) {
                Log.e("Login", "----okok");
                dataL = info.getData();
                if (info.getCode() == 0) {
                    showToast("登陆成功");
                    ShareUtils.setUserId(mContext, dataL.getID());
                    ShareUtils.setUserName(mContext, dataL.getName());
                    ShareUtils.setHeadimg(mContext, dataL.getHeadPortrait());
                    ShareUtils.setEasemobID(mContext, dataL.getEasemobID());
                    ShareUtils.setDiyici(mContext, "false");
                    ShareUtils.setDengji(mContext, dataL.getUserLevel());
                    // The password is saved only after a zero result code.
                    ShareUtils.setPassword(mContext, pass);
                    if (isWeChat){
                        requestBindteacher(dataL.getID());
                    }
                    finishActivity();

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

    /**
     * A successful reply puts the code into data for the comparison in onViewClicked. A non-zero
     * reply shows the message and leaves any earlier code in place.
     */
    private void requestYanzhengma(String phone) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("Phone", phone);

        Observable observable = NetUtils.apiService.SendMessageCode(parameters);

        NetUtils.toSubscribe(observable, new ProgressSubscriber<PhoneCodeModel>(mContext, new SubscriberOnNextListener<PhoneCodeModel>() {
            @Override
            public void onNext(PhoneCodeModel info) {
                Log.e("Yanzhengma", "----okok");
                if (info.getCode() == 0) {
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

    /**
     * 初始化toobar
     */
    private void initToolbar() {
        // The toolbar's own title is blanked, and tvTitle shows the screen title instead; the
        // navigation icon acts as the back button.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setLogo(null);
        toolbar.setTitleTextColor(ContextCompat.getColor(mContext, R.color.baise));
        tvTitle.setText("登录");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The navigation icon reports android.R.id.home, which closes the screen through
        // finishActivity; the superclass handler still runs afterwards.
        switch (item.getItemId()) {
            case android.R.id.home:
                finishActivity();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
