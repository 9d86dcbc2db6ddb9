/*
 * Shows one small modal HUD at a time: a spinner for loading, or a glyph for info, error and
 * success, each above a message. All state is static: the current Dialog, the Context it was shown
 * for, a main-looper Handler for auto-dismiss, and a list of cancel listeners. Every show path
 * goes through show, which first calls dismiss. So starting a new HUD closes the old one, drops
 * any pending auto-dismiss and clears registered cancel listeners. For that reason
 * setOnCancelListener must be called after the show call it belongs to.
 */
package com.selvatro.onetooneteacher.utils.dialog_hud;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 小型提示框（加载中 / 信息 / 错误 / 成功），界面在代码中创建；同一时间只显示一个
 */
public class SimpleHUD {

    /**
     * 信息类提示自动关闭的时间
     */
    private static final long DISMISS_DELAY = 1500;

    /**
     * This is null whenever no HUD is on screen, and it is set only after d.show() succeeds.
     */
    private static Dialog dialog;
    private static Context context;
    /**
     * Bound to the main looper, so the delayed dismiss runs on the UI thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * 加载框被用户取消时通知的监听
     */
    private static final List<DialogInterface.OnCancelListener> cancelListeners = new ArrayList<>();

    public static void showLoadingMessage(Context context, String msg, boolean cancelable) {
        // 同一界面已有加载框时只更新文字
        if (dialog != null && dialog.isShowing() && SimpleHUD.context == context
                && dialog.findViewById(android.R.id.progress) != null) {
            // Only the loading spinner carries android.R.id.progress. A visible info, error or
            // success HUD on the same context is therefore replaced by a new dialog rather than
            // retitled.
            TextView tv = (TextView) dialog.findViewById(android.R.id.message);
            tv.setText(msg);
            dialog.setCancelable(cancelable);
            return;
        }
        // A null symbol makes buildView use a spinner; loading HUDs never close themselves.
        show(context, msg, null, cancelable, false);
    }

    public static void showInfoMessage(Context context, String msg) {
        // Info, error and success HUDs are cancelable and close themselves after DISMISS_DELAY ms.
        show(context, msg, "i", true, true);
    }

    public static void showErrorMessage(Context context, String msg) {
        show(context, msg, "✕", true, true);
    }

    public static void showSuccessMessage(Context context, String msg) {
        show(context, msg, "✓", true, true);
    }

    /**
     * 当前加载框被取消（返回键）时回调；dismiss 后清空
     */
    public static void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        // Null is ignored; duplicate registrations are kept, and each copy is called on cancel.
        if (listener != null) {
            cancelListeners.add(listener);
        }
    }

    public static void dismiss() {
        // Removes a pending auto-dismiss so it can't close a HUD shown later.
        handler.removeCallbacksAndMessages(null);
        cancelListeners.clear();
        if (dialog != null) {
            // Dismissing can throw when the owning window is gone. The exception is swallowed so
            // the reset below still runs.
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                // 所属界面已销毁
            }
        }
        // Reset even if dismiss threw, so the next show starts from no HUD.
        dialog = null;
        context = null;
    }

    private static void show(Context ctx, String msg, String symbol, boolean cancelable, boolean autoDismiss) {
        // Ensures only one HUD exists and clears listeners before the new dialog is created.
        dismiss();
        Dialog d = new Dialog(ctx);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(buildView(ctx, msg, symbol));
        Window window = d.getWindow();
        if (window != null) {
            // The transparent window background leaves the rounded panel from buildView as the
            // only visible shape; a dim of 0.2 lightly shades the screen behind it.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0.2f);
        }
        d.setCancelable(cancelable);
        // Touching outside never closes the HUD; only the back key (when cancelable) or dismiss
        // does.
        d.setCanceledOnTouchOutside(false);
        d.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface di) {
                // The list is copied and cleared before calling out. A listener that registers
                // another listener or calls dismiss then cannot change the list being iterated,
                // and each listener fires at most once per cancel.
                List<DialogInterface.OnCancelListener> listeners = new ArrayList<>(cancelListeners);
                cancelListeners.clear();
                for (DialogInterface.OnCancelListener l : listeners) {
                    l.onCancel(di);
                }
            }
        });
        try {
            // If showing throws, the method returns with dialog and context still null from the
            // dismiss above and no auto-dismiss scheduled.
            d.show();
        } catch (Exception e) {
            // 界面已关闭，无法显示
            return;
        }
        dialog = d;
        context = ctx;
        if (autoDismiss) {
            // The Runnable calls the full dismiss, which also clears whatever listeners are
            // registered at that moment.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, DISMISS_DELAY);
        }
    }

    /**
     * Builds a vertical panel holding either an indeterminate ProgressBar (symbol null) or a 28sp
     * text glyph, then the message. The ids android.R.id.progress and android.R.id.message let
     * showLoadingMessage recognise a loading HUD and change its text.
     */
    private static View buildView(Context ctx, String msg, String symbol) {
        float density = ctx.getResources().getDisplayMetrics().density;
        int padding = (int) (18 * density);
        LinearLayout layout = new LinearLayout(ctx);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // A minimum width of 110dp keeps a short message from producing a narrow box.
        layout.setMinimumWidth((int) (110 * density));
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(8 * density);
        layout.setBackground(bg);

        if (symbol == null) {
            ProgressBar progressBar = new ProgressBar(ctx);
            progressBar.setId(android.R.id.progress);
            progressBar.setIndeterminate(true);
            int size = (int) (36 * density);
            layout.addView(progressBar, new LinearLayout.LayoutParams(size, size));
        } else {
            TextView icon = new TextView(ctx);
            icon.setText(symbol);
            icon.setTextColor(Color.WHITE);
            icon.setTextSize(28);
            icon.setGravity(Gravity.CENTER);
            layout.addView(icon);
        }

        TextView tv = new TextView(ctx);
        tv.setId(android.R.id.message);
        tv.setText(msg);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(14);
        tv.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) (10 * density);
        layout.addView(tv, lp);
        return layout;
    }
}
