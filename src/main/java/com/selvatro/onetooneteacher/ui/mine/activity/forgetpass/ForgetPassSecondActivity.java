/*
 * Second screen of the password-reset flow, opened by ForgetPassFirstActivity without extras. It
 * inflates its own layout and binds the toolbar, title, phone and password views with ButterKnife
 * in initView. processLogics then configures the toolbar the same way the first screen does.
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

public class ForgetPassSecondActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pass)
    EditText etPass;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pass_second_main2;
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


    @OnClick(R.id.tv_huoqu)
    public void onViewClicked() {
    }


    /**
     * Must run after ButterKnife.bind, because it uses toolbar and tvTitle. Registering the
     * toolbar as the support action bar is what makes its back icon reach onOptionsItemSelected.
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
            // Back navigation simply finishes this screen, which returns to the first step if that
            // screen is still on the stack.
            case android.R.id.home:
                finishActivity();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
