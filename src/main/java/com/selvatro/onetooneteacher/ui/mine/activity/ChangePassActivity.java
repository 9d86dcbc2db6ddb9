/*
 * Lets a teacher change their password. On the confirm tap the three entered fields are checked
 * locally, then an UpdatePwd request is sent with the teacher id, the new password and the old
 * password. The request runs through NetUtils.toSubscribe with a ProgressSubscriber. Its listener
 * stores the new password locally only when the server's code is 0, and shows the server message
 * either way. The toolbar is set up as on the other screens, and the home item finishes the
 * activity.
 */
package com.selvatro.onetooneteacher.ui.mine.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvatro.onetooneteacher.R;
import com.selvatro.onetooneteacher.base.BaseActivity;
import com.selvatro.onetooneteacher.net.NetUtils;
import com.selvatro.onetooneteacher.net.subsrcibers.ProgressSubscriber;
import com.selvatro.onetooneteacher.net.subsrcibers.SubscriberOnNextListener;
import com.selvatro.onetooneteacher.ui.home.model.ResultModel;
import com.selvatro.onetooneteacher.utils.ShareUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class ChangePassActivity extends BaseActivity {

    @BindView(R.id.et_oldpass)
    EditText etOldpass;
    @BindView(R.id.et_newpass)
    EditText etNewpass;
    @BindView(R.id.et_morenewpass)
    EditText etMorenewpass;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pass;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must run before initToolbar or onViewClicked touch the bound views, since both
        // dereference them.
        ButterKnife.bind(this);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void processLogics(Bundle savedInstanceState) {
        initToolbar();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Checks run in this order: all three fields are non-empty after trimming, the old password
     * equals the one stored by ShareUtils when one is stored (the server checks OldPwd in every
     * case), and both new entries match. Only the first check that fails shows a toast. Input made
     * only of spaces counts as empty because of the trim.
     */
    @OnClick(R.id.tv_sure)
    public void onViewClicked() {
        String oldpass = etOldpass.getText().toString().trim();
        String newpass = etNewpass.getText().toString().trim();
        String morepass = etMorenewpass.getText().toString().trim();
        if (!TextUtils.isEmpty(oldpass) && !TextUtils.isEmpty(newpass) && !TextUtils.isEmpty(morepass)) {
            // An empty stored password skips the local comparison and lets the server decide; with
            // "abc" stored and "abd" typed, the flow stops here with the wrong-old-password toast
            // and sends no request.
            if (TextUtils.isEmpty(ShareUtils.getPassword(mContext)) || oldpass.equals(ShareUtils.getPassword(mContext))) {
                if (newpass.equals(morepass)) {
                    // Arguments go in the order (new, old), matching requestChange's parameters
                    // rather than the order of the fields on screen.
                    requestChange(newpass, oldpass);
                } else {
                    showToast("两次输入的新密码不一致");
                }
            } else {
                showToast("原密码不正确");
            }

        } else {
            showToast("请完整输入");
        }

    }

    private void requestChange(String newpass, String oldpass) {
        //构建请求数据
        Map<String, Object> parameters = new HashMap<>();
        // The teacher id is read from ShareUtils, so a user id must already be stored there when
        // this request is built.
        parameters.put("TeacherID", ShareUtils.getUserId(mContext));
        parameters.put("NewPwd", newpass);
        parameters.put("OldPwd", oldpass);
        // The Observable is handed to NetUtils.toSubscribe together with the ProgressSubscriber
        // below, and results come back through the SubscriberOnNextListener callbacks.
        Observable observable = NetUtils.apiService.UpdatePwd(parameters);
        NetUtils.toSubscribe(observable,
                new ProgressSubscriber<ResultModel>(mContext, new SubscriberOnNextListener<ResultModel>() {
                    // Success stores the new password and shows the server's message; the screen stays open.
                    @Override
                    public void onNext(ResultModel info) {
                        Log.e("Login", "----okok");
                        // A non-zero code leaves the stored password unchanged, so the local check
                        // in onViewClicked keeps comparing against the old one.
                        if (info.getCode() == 0) {
                            ShareUtils.setPassword(mContext, newpass);
                        }
                        showToast(info.getMessage());
                    }

                    @Override
                    public void onError(String errMsg) {
                        Log.e("Login", "----nono");
                        // On failure the stored password is untouched and the error text is shown
                        // through showToastDelayed rather than showToast.
                        showToastDelayed(errMsg);
                    }
                }));
    }

    private void initToolbar() {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setLogo(null);
        toolbar.setTitleTextColor(ContextCompat.getColor(mContext, R.color.baise));
        // Heading reads "Change password"; the toolbar's own title was blanked above so only
        // tvTitle shows it.
        tvTitle.setText("修改密码");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The back arrow reports android.R.id.home; closing here leaves the screen without
                // sending anything.
                finishActivity();
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
