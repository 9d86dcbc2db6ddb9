/*
 * Rx subscriber that shows a shared loading dialog while requests run, and passes results and
 * readable error text to a SubscriberOnNextListener. All dialog work goes through runOnMain, so
 * the static showing list and hudContext are only touched on the main thread. A screen's dialog
 * closes only when the last of its showing subscribers completes, fails or is cancelled.
 */
package com.selvatro.onetooneteacher.net.subsrcibers;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonParseException;
import com.selvatro.onetooneteacher.net.ApiException;
import com.selvatro.onetooneteacher.net.progress.ProgressCancelListener;
import com.selvatro.onetooneteacher.utils.dialog_hud.DialogHudUtils;
import com.selvatro.onetooneteacher.utils.dialog_hud.SimpleHUD;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.HttpException;
import rx.Subscriber;

/**
 * 请求时显示加载框，结果交给 SubscriberOnNextListener；用户取消加载框时取消请求
 */
public class ProgressSubscriber<T> extends Subscriber<T> implements ProgressCancelListener {

    /**
     * 正在显示加载框的请求，同一界面的请求全部结束后才关闭加载框
     */
    private static final List<ProgressSubscriber<?>> showing = new ArrayList<>();
    /**
     * 当前加载框所属的界面
     */
    private static Context hudContext;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private SubscriberOnNextListener<T> mSubscriberOnNextListener;
    private Context context;
    private boolean showProgress;

    public ProgressSubscriber(Context context, SubscriberOnNextListener<T> mSubscriberOnNextListener) {
        this(context, mSubscriberOnNextListener, true);
    }

    /**
     * @param showProgress false 时静默请求，不显示加载框
     */
    public ProgressSubscriber(Context context, SubscriberOnNextListener<T> mSubscriberOnNextListener, boolean showProgress) {
        this.context = context;
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.showProgress = showProgress;
    }

    /**
     * Runs inline when already on the main thread, so onStart called there shows the dialog at
     * once; otherwise the work is posted.
     */
    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private void showProgressDialog() {
        // Silent or contextless subscribers never enter showing, so their dismiss returns at the
        // first check.
        if (!showProgress || context == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // The posted show may run after the subscriber was cancelled; skipping it then
                // keeps a dialog from opening with no request behind it.
                if (isUnsubscribed() || showing.contains(ProgressSubscriber.this)) {
                    return;
                }
                DialogHudUtils.showLoadingMessage(context, "加载中...", true);
                SimpleHUD.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        onCancelProgress();
                    }
                });
                // Recorded only after the dialog is shown, so dismiss can tell which subscribers
                // own the dialog and which screen it belongs to.
                showing.add(ProgressSubscriber.this);
                hudContext = context;
            }
        });
    }

    private void dismissProgressDialog() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // remove returns false if this subscriber was never shown or was already
                // dismissed, so repeated dismissals do nothing.
                if (!showing.remove(ProgressSubscriber.this)) {
                    return;
                }
                if (hudContext != context) {
                    // 加载框已属于其他界面
                    return;
                }
                // Example: requests A and B from one screen both show. When A completes, B still
                // has the same context, so the dialog stays open until B ends.
                for (ProgressSubscriber<?> s : showing) {
                    if (s.context == context) {
                        return;
                    }
                }
                hudContext = null;
                DialogHudUtils.disMiss();
            }
        });
    }

    /**
     * 订阅开始时显示加载框
     */
    @Override
    public void onStart() {
        showProgressDialog();
    }

    @Override
    public void onCompleted() {
        dismissProgressDialog();
    }

    /**
     * 出错时关闭加载框，并把错误转成可显示的提示
     */
    @Override
    public void onError(Throwable e) {
        dismissProgressDialog();
        if (mSubscriberOnNextListener != null) {
            mSubscriberOnNextListener.onError(getErrorMessage(e));
        }
    }

    @Override
    public void onNext(T t) {
        // Does not close the dialog; that waits for onCompleted or onError.
        if (mSubscriberOnNextListener != null) {
            mSubscriberOnNextListener.onNext(t);
        }
    }

    /**
     * 取消加载框时取消订阅，请求随之取消
     */
    @Override
    public void onCancelProgress() {
        // Unsubscribing first makes isUnsubscribed true, so a show still queued on the main thread
        // is skipped.
        if (!isUnsubscribed()) {
            unsubscribe();
        }
        dismissProgressDialog();
    }

    /**
     * An HttpException with code 500 yields the server-error text followed by 500, and an
     * ApiException yields the server's message as it is.
     */
    private static String getErrorMessage(Throwable e) {
        if (e instanceof SocketTimeoutException) {
            return "网络超时";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return "网络连接失败";
        } else if (e instanceof HttpException) {
            return "服务器错误" + ((HttpException) e).code();
        } else if (e instanceof JsonParseException) {
            return "数据解析错误";
        } else if (e instanceof ApiException) {
            return e.getMessage();
        }
        String msg = e.getMessage();
        // Any other error falls back to its own message, or to a fixed text when that message is
        // null or empty.
        return msg == null || msg.length() == 0 ? "请求失败" : msg;
    }
}
