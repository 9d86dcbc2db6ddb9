/*
 * Renders the account page of the teacher app and keeps it in step with login data stored through
 * ShareUtils. An empty stored user id shows the logged-out panel. Otherwise the logged-in panel is
 * filled with the name, level text and head image. The same refresh runs in initViews, in onResume
 * and whenever the fragment is unhidden. initViews also registers a receiver for the HEADIMGOK
 * action, which onDestroy unregisters. Clicking the head broadcasts HEADIMG, and the menu rows
 * open LoginActivity while no user id is stored.
 */
package com.selvatro.onetooneteacher.ui.mine.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.selvatro.onetooneteacher.R;
import com.selvatro.onetooneteacher.base.BaseFragment;
import com.selvatro.onetooneteacher.ui.mine.activity.LoginActivity;
import com.selvatro.onetooneteacher.ui.mine.activity.MinePingActivity;
import com.selvatro.onetooneteacher.ui.mine.activity.SettingActivity;
import com.selvatro.onetooneteacher.ui.mine.activity.XiaokeActivity;
import com.selvatro.onetooneteacher.ui.mine.activity.YijianActivity;
import com.selvatro.onetooneteacher.utils.ShareUtils;
import com.selvatro.onetooneteacher.view.CircleImageView;

public class MineFragment extends BaseFragment {


    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_2)
    ImageView iv2;
    @BindView(R.id.tv_jifen)
    TextView tvJifen;
    @BindView(R.id.iv_3)
    ImageView iv3;
    @BindView(R.id.iv_4)
    ImageView iv4;
    @BindView(R.id.rl_ping)
    RelativeLayout rlPing;
    @BindView(R.id.iv_5)
    ImageView iv5;
    @BindView(R.id.rl_xiaoke)
    RelativeLayout rlXiaoke;
    @BindView(R.id.rl_fankui)
    RelativeLayout rlFankui;
    @BindView(R.id.rl_setting)
    RelativeLayout rlSetting;
    @BindView(R.id.ll_yilogin)
    LinearLayout llYilogin;
    @BindView(R.id.baiyuan)
    View baiyuan;
    @BindView(R.id.ll_weilogin)
    LinearLayout llWeilogin;
    /**
     * Last head-image URL taken from a HEADIMGOK broadcast; it is only written and read inside
     * updateReceiver.
     */
    private String imgurl;



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // Binding must come first: every @BindView field stays null until this call, and the
        // refresh code and click handlers all touch those fields.
        ButterKnife.bind(this, view);

        // An empty stored user id selects the logged-out panel; the two LinearLayouts are toggled
        // as a pair so exactly one of them is shown.
        if (ShareUtils.getUserId(mContext).equals("")){
            llWeilogin.setVisibility(View.VISIBLE);
            llYilogin.setVisibility(View.GONE);
            Glide.with(mContext).load("").error(R.mipmap.teacherm).into(ivHead);
        }else {
            llWeilogin.setVisibility(View.GONE);
            llYilogin.setVisibility(View.VISIBLE);
            tvName.setText(ShareUtils.getUserName(mContext));
            // The level read from ShareUtils gets a fixed suffix appended before it is displayed.
            tvJifen.setText(ShareUtils.getDengji(mContext) + "教师");
            Glide.with(mContext).load(ShareUtils.getHeadimg(mContext)).error(R.mipmap.teacherm).into(ivHead);
        }

        // The receiver is registered here and unregistered in onDestroy, so it lives from view
        // setup until the fragment is destroyed.
        registBoradcast();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("dadadad333","可见了");
        // Repeats the initViews refresh so that login data stored while another activity was in
        // front shows when this fragment resumes.
        if (ShareUtils.getUserId(mContext).equals("")) {
            llWeilogin.setVisibility(View.VISIBLE);
            llYilogin.setVisibility(View.GONE);
            Glide.with(mContext).load("").error(R.mipmap.teacherm).into(ivHead);
        } else {
            llWeilogin.setVisibility(View.GONE);
            llYilogin.setVisibility(View.VISIBLE);
            tvName.setText(ShareUtils.getUserName(mContext));
            tvJifen.setText(ShareUtils.getDengji(mContext) + "教师");
            Glide.with(mContext).load(ShareUtils.getHeadimg(mContext)).error(R.mipmap.teacherm).into(ivHead);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onResume does not fire when a fragment is only shown or hidden inside its host, so the
        // unhidden branch repeats the same refresh.
        if (hidden) {
            Log.e("dadadad1111","可见了");
        }else{
            Log.e("dadadad2222","可见了");
            if (ShareUtils.getUserId(mContext).equals("")) {
                llWeilogin.setVisibility(View.VISIBLE);
                llYilogin.setVisibility(View.GONE);
                Glide.with(mContext).load("").error(R.mipmap.teacherm).into(ivHead);
            } else {
                llWeilogin.setVisibility(View.GONE);
                llYilogin.setVisibility(View.VISIBLE);
                tvName.setText(ShareUtils.getUserName(mContext));
                tvJifen.setText(ShareUtils.getDengji(mContext) + "教师");
                Glide.with(mContext).load(ShareUtils.getHeadimg(mContext)).error(R.mipmap.teacherm).into(ivHead);
            }
        }
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void processLogics(Bundle savedInstanceState) {

    }

    /**
     * Handles HEADIMGOK by taking the new image URL from the IMGURL extra, loading it into the
     * head view with teacherm as the error image, and re-reading the user name from ShareUtils.
     */
    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();//获取到intent的action
            Log.e("DADADADAD","ffffff");
            if (action.equals("HEADIMGOK")) {
                imgurl = intent.getStringExtra("IMGURL");
                Glide.with(mContext).load(imgurl).error(R.mipmap.teacherm).into(ivHead);
                tvName.setText(ShareUtils.getUserName(mContext));
            }

        }
    };

    /**
     * 注销广播
     */
    private void unregisterReceiver() {
        // This must use the same mContext that registBoradcast used, because a receiver has to be
        // unregistered on the context it was registered with.
        mContext.unregisterReceiver(updateReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("注销广播CX", "注销广播--我执行了");
        unregisterReceiver();
    }

    /**
     * Builds a filter for the single HEADIMGOK action and registers updateReceiver on mContext.
     */
    private void registBoradcast() {
        Log.e("注册广播CX", "注册广播--我执行了");
        IntentFilter intentFilter = new IntentFilter();//创建IntentFilter对象
        intentFilter.addAction("HEADIMGOK");
        //注册广播，将广播和IntentFilter关联起来
        mContext.registerReceiver(updateReceiver, intentFilter);
    }

    /**
     * The head image broadcasts HEADIMG. Every row except ll_weilogin checks the stored user id
     * and sends a user with an empty id to LoginActivity instead of the target screen.
     */
    @OnClick({R.id.iv_head, R.id.rl_ping, R.id.rl_xiaoke, R.id.rl_fankui, R.id.rl_setting, R.id.ll_weilogin})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_head://头像
                // Only a broadcast is sent, and HEADIMG is not handled in this class; a changed
                // image comes back to this page through HEADIMGOK.
                intent = new Intent("HEADIMG");
                mContext.sendBroadcast(intent);
                break;
            case R.id.rl_ping:
                if (ShareUtils.getUserId(mContext).equals("")){
                    openActivity(LoginActivity.class);
                }else{
                    openActivity(MinePingActivity.class);
                }
                break;
            case R.id.rl_xiaoke:
                if (ShareUtils.getUserId(mContext).equals("")){
                    openActivity(LoginActivity.class);
                }else{
                    openActivity(XiaokeActivity.class);
                }
                break;
            case R.id.rl_fankui:
                if (ShareUtils.getUserId(mContext).equals("")){
                    openActivity(LoginActivity.class);
                }else{
                    openActivity(YijianActivity.class);
                }
                break;
            case R.id.rl_setting:
                if (ShareUtils.getUserId(mContext).equals("")){
                    openActivity(LoginActivity.class);
                }else{
                    openActivity(SettingActivity.class);
                }
                break;
            // The logged-out panel itself is clickable and always leads to login.
            case R.id.ll_weilogin:
                openActivity(LoginActivity.class);
                break;
        }
    }


}
