/*
 * First step of the password-reset flow: the user enters a phone number and taps tv_huoqu, which
 * checks the number, starts a countdown on that view and opens ForgetPassSecondActivity. The
 * overridden BaseActivity hooks split the setup: getLayoutId supplies the layout, initView binds
 * the annotated views with ButterKnife, and processLogics calls initToolbar, which relies on
 * toolbar and tvTitle having been bound. The toolbar's back icon closes the screen through
 * onOptionsItemSelected.
 */
package com.selvatro.onetooneteacher.ui.mine.activity.forgetpass;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvatro.onetooneteacher.R;
import com.selvatro.onetooneteacher.base.BaseActivity;
import com.selvatro.onetooneteacher.view.MyCountDownTimer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForgetPassFirstActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_huoqu)
    TextView tvHuoqu;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pass_first;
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
    }


    /**
     * Blank or whitespace-only input only gets a toast. Otherwise the untrimmed text goes to
     * isPhoneNumber, so " 13812345678" with a leading space passes the blank check but fails the
     * pattern.
     */
    @OnClick(R.id.tv_huoqu)
    public void onViewClicked() {
        String phone = etPhone.getText().toString();
        if (phone.trim().equals("")) {
            showToast("请输入电话号码");

        } else {
            if (isPhoneNumber(phone)) {
                // The countdown runs on tvHuoqu for 60000 ms with a tick every 1000 ms, which
                // gives 60 ticks.
                MyCountDownTimer mCountDownTimerUtils = new MyCountDownTimer(tvHuoqu, 60000, 1000);
                mCountDownTimerUtils.start();
                openActivity(ForgetPassSecondActivity.class);//点击获取验证码 跳转第二个页面
            } else {
                showToast("电话号码有误");
            }
        }
    }

    /**
     * Accepts exactly 11 digits that start with 13, 15, 17 or 18. The ^ and $ anchors make find()
     * behave as a whole-string match, so 15012345678 passes, while 14012345678 or a 12-digit
     * number fails.
     */
    private boolean isPhoneNumber(String phoneStr) {
        String regex = "^((13)|(15)|(18)|(17))\\d{9}$";
        Pattern p1 = Pattern.compile(regex);
        Matcher m = p1.matcher(phoneStr);
        return m.find();
    }


    /**
     * Clears the toolbar's own title and logo so that only tvTitle shows the heading.
     * setSupportActionBar is what routes taps on the navigation icon to onOptionsItemSelected as
     * android.R.id.home.
     */
    private void initToolbar() {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setLogo(null);
        toolbar.setTitleTextColor(ContextCompat.getColor(mContext, R.color.baise));
        tvTitle.setText("忘记密码");
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The navigation icon arrives as the home id and closes this screen. Every item,
            // including home, still falls through to the superclass.
            case android.R.id.home:
                finishActivity();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
