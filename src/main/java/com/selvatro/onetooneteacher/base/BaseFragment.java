/*
 * Base fragment that inflates getLayoutId and then runs initViews, setListeners and processLogics,
 * in that order, each time its view is created. This can happen more than once when the fragment
 * comes back from the back stack. The helpers use the context saved in onAttach.
 */
package com.selvatro.onetooneteacher.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * Fragment 基类：
 * onCreateView 中加载 getLayoutId()，依次 initViews -> setListeners -> processLogics
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // openActivity and showToastDelayed both use this field, so they only work once the
        // fragment has been attached.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        initViews(view, savedInstanceState);
        // setListeners runs after initViews, so the views it wires up have already been found.
        setListeners();
        processLogics(savedInstanceState);
        return view;
    }

    /**
     * 布局文件 id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化控件，view 为布局根 View
     */
    protected abstract void initViews(View view, Bundle savedInstanceState);

    /**
     * 设置监听
     */
    protected abstract void setListeners();

    /**
     * 业务逻辑（加载数据等）
     */
    protected abstract void processLogics(Bundle savedInstanceState);

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    /**
     * 打开界面，bundle 作为 extras 传入
     */
    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(mContext, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        mContext.startActivity(intent);
    }

    /**
     * 稍后显示提示（等加载框关闭后）
     */
    public void showToastDelayed(final String msg) {
        // Taken before posting, so the queued toast holds the application context rather than the
        // activity.
        final Context appContext = mContext.getApplicationContext();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
