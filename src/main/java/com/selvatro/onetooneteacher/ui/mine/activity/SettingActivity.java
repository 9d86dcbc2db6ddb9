/*
 * A settings screen that shows the app cache size and version name, opens the change-password and
 * about screens, clears the cache and logs out. The cache flow runs in two steps: a tap on
 * rl_huancun shows the rlTishi prompt, and tv_ok then clears the cache while rl_tishi and tv_next
 * dismiss it. Logout asks for confirmation in a dialog, blanks the stored IDs, logs out of the
 * Hyphenate chat client, then opens LoginActivity after a one-second delay. Cache clearing and
 * version lookup run inside try blocks, so failures never reach the user.
 */
package com.selvatro.onetooneteacher.ui.mine.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvatro.onetooneteacher.R;
import com.selvatro.onetooneteacher.base.BaseActivity;
import com.selvatro.onetooneteacher.utils.CleanDataManager;
import com.selvatro.onetooneteacher.utils.ShareUtils;
import com.hyphenate.chat.EMClient;

public class SettingActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_xiugai)
    RelativeLayout rlXiugai;
    @BindView(R.id.rl_huancun)
    RelativeLayout rlHuancun;
    @BindView(R.id.tv_huncun)
    TextView tvHuncun;
    @BindView(R.id.rl_tishi)
    RelativeLayout rlTishi;
    @BindView(R.id.rl_women)
    RelativeLayout rlWomen;
    @BindView(R.id.tv_banben)
    TextView tvBanben;
    @BindView(R.id.rl_banben)
    RelativeLayout rlBanben;
    @BindView(R.id.tv_tuichu)
    TextView tvTuichu;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.tv_next)
    TextView tvNext;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
    }

    @Override
    protected void setListeners() {

    }

    /**
     * Reads the views bound in initView, so initView must have run first.
     */
    @Override
    protected void processLogics(Bundle savedInstanceState) {
        initToolbar();
        // Both labels share one try. If the cache size lookup throws, the version line is skipped
        // too, and the exception is swallowed, so both TextViews keep their layout text.
        try {
            tvHuncun.setText(CleanDataManager.getTotalCacheSize(mContext));
            tvBanben.setText(getVersionName());
        } catch (Exception e) {
        }


    }

    /**
     * getPackageInfo throws NameNotFoundException if the package lookup fails. Because this method
     * declares it as Exception, the try in processLogics handles it.
     */
    private String getVersionName() throws Exception {
        // 获取packagemanager的实例
        PackageManager packageManager = mContext.getPackageManager();
        // getPackageName()是你当前类的包名，0代表是获取版本信息
        PackageInfo packInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
        return packInfo.versionName;
    }

    /**
     * Returns the versionCode of the calling context's package. If the lookup throws
     * NameNotFoundException, the trace is printed and the initial 0 is returned. Being static, it
     * needs only a Context and no activity instance.
     */
    public static int getLocalVersion(Context ctx) {
        int localVersion = 0;
        try {
            PackageInfo packageInfo = ctx.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
            localVersion = packageInfo.versionCode;
            Log.e("TAG", "本软件的版本号。。" + localVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }

    /**
     * ButterKnife routes clicks on these eight ids here; the overridden onClick(View) stays empty
     * and handles none of them.
     */
    @OnClick({R.id.rl_xiugai, R.id.rl_huancun, R.id.rl_tishi, R.id.rl_women, R.id.tv_next, R.id.tv_ok, R.id.tv_tuichu, R.id.rl_banben})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_xiugai:
                openActivity(ChangePassActivity.class);
                break;
            case R.id.rl_huancun:
                // Tapping the cache row makes rlTishi visible; rl_tishi and tv_next hide it
                // again.
                rlTishi.setVisibility(View.VISIBLE
                );
                break;
            case R.id.rl_tishi:
                rlTishi.setVisibility(View.GONE
                );
                break;
            case R.id.rl_women:
                openActivity(AboutweActivity.class);
                break;
            case R.id.tv_next:
                rlTishi.setVisibility(View.GONE
                );
                break;
            // The toast, the "0KB" label reset and the hiding of the prompt run only if
            // clearAllCache returns normally. On an exception the prompt stays visible and the old
            // size stays shown.
            case R.id.tv_ok:
                try {
                    CleanDataManager.clearAllCache(mContext);
                    Toast.makeText(mContext, "清除缓存成功", Toast.LENGTH_SHORT).show();
                    tvHuncun.setText("0KB");
                    rlTishi.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_tuichu:
                // showDialog's listener receives every button press; the check below filters them.
                showDialog("提示", "是否确定退出当前账号？", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the confirm button logs out.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // The IDs are blanked before the chat logout, so they are cleared even
                            // if logout throws.
                            ShareUtils.setUserId(mContext, "");
                            ShareUtils.setEasemobID(mContext, "");
                            showToast("退出登录成功");
                            try {
                                // Any exception from the chat client's logout is swallowed, so the
                                // screen still moves on to the login screen.
                                EMClient.getInstance().logout(true);
                                ShareUtils.setEasemobID(mContext, "");
                            } catch (Exception e) {
                            }
                            // Navigation waits 1000 ms on a separate thread. If the sleep is
                            // interrupted, the trace is printed and neither openActivity nor
                            // finishActivity runs.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(1000);
                                        openActivity(LoginActivity.class);
                                        finishActivity();
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }).start();
                        }

                    }

                })
                ;
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The toolbar's own title is blanked and the visible title goes into tvTitle. Setting the
     * toolbar as the support action bar makes its navigation icon arrive as android.R.id.home in
     * onOptionsItemSelected.
     */
    private void initToolbar() {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setLogo(null);
        toolbar.setTitleTextColor(ContextCompat.getColor(mContext, R.color.baise));
        // 设置title
        tvTitle.setText("设置");

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The back icon set in initToolbar closes the screen; other items go only to the
            // superclass.
            case android.R.id.home:
                finishActivity();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


}
