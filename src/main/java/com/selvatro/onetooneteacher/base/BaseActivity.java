/*
 * Base screen that fixes the setup order for subclasses and adds swipe-back, navigation, toast and
 * dialog helpers. The swipe layout is created in onCreate before any subclass hook runs and is
 * wrapped around the content in onPostCreate, so setSwipeBack can be called from initView or
 * processLogics. Permission results are forwarded to MPermissionUtils.
 */
package com.selvatro.onetooneteacher.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.selvatro.onetooneteacher.utils.MPermissionUtils;
import com.selvatro.onetooneteacher.view.swipeback.SwipeBackActivityBase;
import com.selvatro.onetooneteacher.view.swipeback.SwipeBackLayout;

/**
 * Activity 基类：
 * onCreate 中依次 setContentView(getLayoutId()) -> initView -> setListeners -> processLogics；
 * 默认可从左边缘侧滑返回，setSwipeBack(false) 关闭。
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, SwipeBackActivityBase {

    /**
     * Set to this just after setContentView, so it is still null inside getLayoutId.
     */
    protected Context mContext;
    private SwipeBackLayout mSwipeBackLayout;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must stay ahead of the subclass hooks, because setSwipeBackEnable and
        // scrollToFinishActivity use this field without a null check.
        mSwipeBackLayout = new SwipeBackLayout(this);
        setContentView(getLayoutId());
        mContext = this;
        initView(savedInstanceState);
        setListeners();
        // processLogics runs last, after views exist and listeners are set, so data it loads can
        // go straight into them.
        processLogics(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // 内容创建完成后再包进侧滑布局
        mSwipeBackLayout.attachToActivity(this);
    }

    /**
     * 布局文件 id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化控件
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * 设置监听
     */
    protected abstract void setListeners();

    /**
     * 业务逻辑（加载数据等）
     */
    protected abstract void processLogics(Bundle savedInstanceState);

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackLayout.setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        mSwipeBackLayout.scrollToFinishActivity();
    }

    /**
     * 是否允许侧滑返回，默认允许
     */
    public void setSwipeBack(boolean enable) {
        setSwipeBackEnable(enable);
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    /**
     * 打开界面，bundle 作为 extras 传入
     */
    public void openActivity(Class<?> cls, Bundle bundle) {
        // The bundle's entries are copied into the intent's extras; with a null bundle the intent
        // carries none.
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 关闭当前界面（可在子线程调用）
     */
    public void finishActivity() {
        finish();
    }

    public void showToast(String msg) {
        // The toast is built on the calling thread, so unlike showToastDelayed this needs a thread
        // with a Looper, normally the main one.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 稍后显示提示（等加载框关闭后），可在子线程调用
     */
    public void showToastDelayed(final String msg) {
        // Posting queues the toast behind whatever the main thread is doing now, and the
        // application context keeps it from depending on this activity.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 确认对话框：确定 / 取消 使用同一个监听，按 which 区分
     */
    public void showDialog(String title, String message, DialogInterface.OnClickListener listener) {
        // The listener receives which as DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE;
        // closing the dialog with back does not call it.
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", listener)
                .setNegativeButton("取消", listener)
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every result reaching this activity also goes to MPermissionUtils, whatever the
        // requestCode.
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
