/*
 * Hands every WeChat SDK callback intent, whether at creation or when the activity is reused, to
 * the SDK for parsing. It reports an authorisation result to the login screen as a broadcast and
 * then closes, since both handler methods end in finish().
 */
package com.selvatro.onetooneteacher.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.selvatro.onetooneteacher.common.Constants;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调：授权登录的结果以广播告诉 LoginActivity，
 * 成功 "LOGINSUCCESS"（带 "OPENID"），否则 "LOGINFAIL"。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constants.WIN_ID, false);
        // handleIntent parses the SDK's extras and calls back onReq or onResp on this object.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() in step with the newest callback when an existing instance is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e("微信回调", resp.errCode + "");
        // Any other response type, or any error code such as a denied authorisation, goes out as
        // LOGINFAIL.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            Intent intent = new Intent("LOGINSUCCESS");
            intent.putExtra("OPENID", resp.openId);
            sendBroadcast(intent);
        } else {
            sendBroadcast(new Intent("LOGINFAIL"));
        }
        finish();
    }
}
