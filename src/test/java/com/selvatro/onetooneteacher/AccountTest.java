/*
 * Robolectric tests that drive the real login, first-login, forgotten-password and change-password
 * screens. The flows covered are password, SMS code and WeChat, with callbacks fed straight into
 * WXEntryActivity. Each test types into views and taps them, waits for the backend's answer, then
 * checks what ShareUtils stored and what backend().db holds. The preferences and the Db outlive a
 * single step, so tests that bind an openid or change a password put the teacher's record back in
 * a finally block.
 */
package com.selvatro.onetooneteacher;

import static com.selvatro.onetooneteacher.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selvatro.onetooneteacher.common.Constants;
import com.selvatro.onetooneteacher.ui.mine.activity.ChangePassActivity;
import com.selvatro.onetooneteacher.ui.mine.activity.LoginActivity;
import com.selvatro.onetooneteacher.ui.mine.activity.firstlogin.LoginFirstActivity;
import com.selvatro.onetooneteacher.ui.mine.activity.forgetpass.ForgetPassFirstActivity;
import com.selvatro.onetooneteacher.ui.mine.activity.forgetpass.ForgetPassSecondActivity;
import com.selvatro.onetooneteacher.utils.ShareUtils;
import com.selvatro.onetooneteacher.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.lang.reflect.Field;

import backend.Db;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Used both as the installed package and as the APP_PACKAGE extra of faked callbacks, so
     * outgoing requests and incoming answers name the same app.
     */
    private static final String WECHAT = "com.tencent.mm";

    @Before
    public void setUp() {
        backend();
    }

    @Test
    public void passwordLoginStoresSessionAndCloses() {
        LoginActivity activity = open(LoginActivity.class);
        type(activity, R.id.et_phone, "13800000001");
        type(activity, R.id.et_pass, "123456");
        click(activity, R.id.tv_login);
        // The login screen finishing is the sign that the login went through; only then are the
        // stored fields read.
        idleUntil(activity::isFinishing);
        assertEquals("T1", ShareUtils.getUserId(activity));
        assertEquals("王丽", ShareUtils.getUserName(activity));
        assertEquals("123456", ShareUtils.getPassword(activity));
        // The stored avatar is an absolute URL on the backend's own address.
        assertEquals(backend().url() + "img/teacher1.png", ShareUtils.getHeadimg(activity));
        assertEquals("t_wangli", ShareUtils.getEasemobID(activity));
        assertEquals("高级", ShareUtils.getDengji(activity));
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        LoginActivity activity = open(LoginActivity.class);
        // Empty fields are refused before any request, so the toast is already there right after
        // the click.
        assertEquals("账号或密码不能为空", toastAfterClick(activity, R.id.tv_login));
        type(activity, R.id.et_phone, "13800000001");
        type(activity, R.id.et_pass, "bad");
        click(activity, R.id.tv_login);
        // This message comes from the server, so the test waits for it instead of reading it at
        // once.
        idleUntil(() -> "密码错误".equals(toast()));
        assertFalse(activity.isFinishing());
        // An empty user id means nothing was stored for the failed attempt.
        assertEquals("", ShareUtils.getUserId(activity));
    }

    @Test
    public void smsCodeLoginWithCountdown() {
        requestCode(open(LoginActivity.class), "13800000003");   // a code sent to another phone elsewhere
        LoginActivity a = open(LoginActivity.class);
        // Switches the screen to code login, which shows the ll_phone block with its own phone and
        // code fields.
        click(a, R.id.tv_phonelogin);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_phone).getVisibility());
        assertEquals("请输入电话号码", toastAfterClick(a, R.id.tv_huoqu));
        type(a, R.id.et_phone2, "12345");
        // A five-digit number is rejected locally with a different message than an empty one.
        assertEquals("电话号码有误", toastAfterClick(a, R.id.tv_huoqu));
        TextView huoqu = a.findViewById(R.id.tv_huoqu);
        String code = requestCode(a, "13800000002");
        // Right after a successful request the button shows a 60-second countdown and stays
        // disabled.
        assertEquals("60s", huoqu.getText().toString());
        assertFalse(huoqu.isEnabled());
        // A code with one extra character in front must fail.
        type(a, R.id.et_code, "x" + code);
        assertEquals("验证码错误", toastAfterClick(a, R.id.tv_login));
        type(a, R.id.et_code, code);
        assertEquals("", loginWithOtherPhone(a, "13800000003"));   // the server checks the code against the phone
        // Going back to the phone the code was sent to, with the same code, logs in as T2.
        type(a, R.id.et_phone2, "13800000002");
        click(a, R.id.tv_login);
        idleUntil(a::isFinishing);
        assertEquals("T2", ShareUtils.getUserId(a));
    }

    @Test
    public void weixinButtonSendsAuthRequest() throws Exception {
        // WeChat installed: the SDK sends only to a package signed as it expects
        Field f = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        f.setAccessible(true);
        PackageInfo wx = new PackageInfo();
        wx.packageName = WECHAT;
        wx.signatures = new Signature[]{new Signature((String) f.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);

        LoginActivity a = open(LoginActivity.class);
        click(a, R.id.iv_weixin);
        // The auth request leaves as an activity start aimed at the WeChat package.
        Intent sent = started(a);
        assertEquals(WECHAT, sent.getComponent().getPackageName());
        assertEquals(ConstantsAPI.COMMAND_SENDAUTH, sent.getIntExtra("_wxapi_command_type", 0));
        // Rebuilding the request from the intent's extras shows the scope the app asked for.
        assertEquals("snsapi_userinfo", new SendAuth.Req(sent.getExtras()).scope);
    }

    @Test
    public void weixinAnswerLogsInBoundTeacher() {
        LoginActivity a = open(LoginActivity.class);
        // WXEntryActivity finishes as soon as onResp runs; the login screen turns the LOGINFAIL
        // broadcast into a toast and stays open.
        assertTrue(weChatAnswers(BaseResp.ErrCode.ERR_AUTH_DENIED, null).isFinishing());
        idleUntil(() -> "授权失败".equals(toast()));
        assertFalse(a.isFinishing());

        // An openid already bound to T1 logs in without any typing.
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "wx_openid_wangli");
        idleUntil(a::isFinishing);
        assertEquals("T1", ShareUtils.getUserId(a));
    }

    @Test
    public void weixinUnboundIsBoundAtNextLogin() {
        // A fresh openid per run, so it cannot already be bound to a teacher in the shared Db.
        String openId = "wx_openid_" + System.nanoTime();
        // Kept as a controller so this first screen can be taken through pause, stop and destroy
        // before the second login screen opens.
        ActivityController<LoginActivity> first = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity a = first.get();
        weChatAnswers(BaseResp.ErrCode.ERR_OK, openId);
        idleUntil(() -> "该微信未绑定账号，请登录后绑定".equals(toast()));
        assertEquals("", ShareUtils.getUserId(a));

        type(a, R.id.et_phone, "13800000002");
        type(a, R.id.et_pass, "654321");
        click(a, R.id.tv_login);
        Db.Teacher t2 = teacher("T2");
        try {
            // The password login that follows an unbound WeChat answer writes that openid into
            // T2's record on the server; the test waits for both the finish and the binding.
            idleUntil(() -> a.isFinishing() && openId.equals(t2.OpenId));
            first.pause().stop().destroy();

            // Clears the stored id, so the assertion below passes only if the WeChat login stores
            // it again.
            ShareUtils.setUserId(a, "");
            LoginActivity b = open(LoginActivity.class);
            weChatAnswers(BaseResp.ErrCode.ERR_OK, openId);
            idleUntil(b::isFinishing);
            assertEquals("T2", ShareUtils.getUserId(b));
        } finally {
            // Unbinds the openid again so other tests find T2 as the Db started.
            t2.OpenId = null;
        }
    }

    @Test
    public void firstLoginByCodeOffersToSetPassword() {
        // A code for 13800000002 is requested on another screen so that two codes are outstanding
        // at once.
        requestCode(open(LoginFirstActivity.class), "13800000002");
        LoginFirstActivity a = open(LoginFirstActivity.class);
        View overlay = a.findViewById(R.id.rl_tishi);
        assertEquals(View.GONE, overlay.getVisibility());
        type(a, R.id.et_code, requestCode(a, "13800000003"));
        // Phone 13800000002 with the code sent to 13800000003 must not log in.
        assertEquals("", loginWithOtherPhone(a, "13800000002"));
        assertEquals(View.GONE, overlay.getVisibility());
        type(a, R.id.et_phone2, "13800000003");
        click(a, R.id.tv_login);
        // After a successful first login the overlay appears instead of the screen closing.
        idleUntil(() -> overlay.getVisibility() == View.VISIBLE);
        assertEquals("T3", ShareUtils.getUserId(a));
        assertEquals("false", ShareUtils.getDiyici(a));
        assertEquals("t_zhangmin 初级", ShareUtils.getEasemobID(a) + " " + ShareUtils.getDengji(a));

        click(a, R.id.tv_ok);
        // tv_ok leads on to ChangePassActivity, and tv_next at 235 just closes the screen.
        assertEquals(ChangePassActivity.class.getName(), next(a));
        click(a, R.id.tv_next);
        assertTrue(a.isFinishing());
    }

    @Test
    public void forgotPasswordOpensStepTwoOnlyForValidPhone() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.tv_wangji);
        Intent first = started(login);
        assertEquals(ForgetPassFirstActivity.class.getName(), first.getComponent().getClassName());

        ForgetPassFirstActivity a = open(ForgetPassFirstActivity.class, first);
        assertEquals("请输入电话号码", toastAfterClick(a, R.id.tv_huoqu));
        // A rejected phone number starts no second step.
        assertNull(started(a));
        type(a, R.id.et_phone, "12345678901");
        assertEquals("电话号码有误", toastAfterClick(a, R.id.tv_huoqu));
        assertNull(started(a));
        type(a, R.id.et_phone, "13800000003");
        click(a, R.id.tv_huoqu);
        Intent second = started(a);
        assertEquals(ForgetPassSecondActivity.class.getName(), second.getComponent().getClassName());
        Activity step2 = open(ForgetPassSecondActivity.class, second);
        assertEquals("忘记密码", text(step2, R.id.tv_title));
    }

    @Test
    public void changePasswordChecksFieldsAndOldPassword() {
        // Logs in as T3, whose server password is 111111, the value set in the preferences below.
        loginAs("T3", "张敏");
        Db.Teacher t3 = teacher("T3");
        ChangePassActivity a = open(ChangePassActivity.class);
        ShareUtils.setPassword(a, "111111");
        try {
            assertEquals("请完整输入", change(a, "111111", "", "222222"));
            // The new fields match here, so only the check against the stored old password can
            // fail.
            assertEquals("原密码不正确", change(a, "000000", "222222", "222222"));
            assertEquals("两次输入的新密码不一致", change(a, "111111", "222222", "333333"));

            // the stand-in checks the old password too
            ShareUtils.setPassword(a, "999999");
            // The same text was toasted by the local check above; without the reset the wait below
            // would end at once.
            ShadowToast.reset();
            change(a, "999999", "222222", "222222");
            idleUntil(() -> "原密码不正确".equals(toast()));
            // The server refused the change, so T3's password is untouched.
            assertEquals("111111", t3.Pwd);

            ShareUtils.setPassword(a, "");   // after a code login no password is stored: the server checks it
            change(a, "111111", "222222", "222222");
            idleUntil(() -> "修改成功".equals(toast()));
            // The change reaches both the server record and the stored password.
            assertEquals("222222 222222", t3.Pwd + " " + ShareUtils.getPassword(a));
        } finally {
            // Restores T3's password for the other tests that share the Db.
            t3.Pwd = "111111";
        }
    }

    private static String change(Activity a, String old, String pass, String again) {
        type(a, R.id.et_oldpass, old);
        type(a, R.id.et_newpass, pass);
        type(a, R.id.et_morenewpass, again);
        return toastAfterClick(a, R.id.tv_sure);
    }

    /**
     * Reads the toast straight after the tap, so it only sees messages the screen shows before any
     * server answer.
     */
    private static String toastAfterClick(Activity a, int id) {
        click(a, id);
        return toast();
    }

    /** Logs in with the code just typed after changing the phone to another one with a code of its own; the user id then stored. */
    private static String loginWithOtherPhone(Activity a, String phone) {
        type(a, R.id.et_phone2, phone);
        // The same code-error text may still be showing from an earlier attempt, which would end
        // the wait below early.
        ShadowToast.reset();
        click(a, R.id.tv_login);
        idleUntil(() -> "验证码错误".equals(toast()));
        // Returns "" when the login was refused.
        return ShareUtils.getUserId(a);
    }

    /** Asks for a code; once the app has the answer (its progress box closes) returns the code "sent by SMS". */
    private static String requestCode(Activity a, String phone) {
        type(a, R.id.et_phone2, phone);
        click(a, R.id.tv_huoqu);
        settle();
        // The code is read from the Db's smsCodes map under the phone it was sent to.
        return backend().db.smsCodes.get(phone);
    }

    /** WeChat starts WXEntryActivity with the response's bundle plus the extras handleIntent checks. */
    private static Activity weChatAnswers(int errCode, String openId) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.openId = openId;
        Bundle bundle = new Bundle();
        // SendAuth.Resp writes its fields into the bundle in the SDK's own layout, which
        // handleIntent reads back.
        resp.toBundle(bundle);
        // The content names this app's WeChat app id.
        String content = "weixin://sendresp?appid=" + Constants.WIN_ID;
        Intent intent = new Intent().putExtras(bundle)
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
                .putExtra(ConstantsAPI.APP_PACKAGE, WECHAT)
                .putExtra(ConstantsAPI.CONTENT, content)
                .putExtra(ConstantsAPI.SDK_VERSION, Build.SDK_INT)
                // the SDK's own checksum of content, version and package
                .putExtra(ConstantsAPI.CHECK_SUM, com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, WECHAT));
        // Only create() runs: onCreate calls handleIntent, which calls onResp, which broadcasts
        // and finishes, so the caller can check isFinishing at once.
        return Robolectric.buildActivity(WXEntryActivity.class, intent).create().get();
    }
}
