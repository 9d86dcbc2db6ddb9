/*
 * Runs a runtime permission request in two steps. First, requestPermissionsResult finds which
 * permissions are missing and either calls back at once or asks the system, storing the request
 * code and listener in static fields. Later, onRequestPermissionsResult matches the code, clears
 * that state and reports granted or denied. Because the state is static, only one pending request
 * is tracked, and a newer request replaces the listener of an older one.
 */
package com.selvatro.onetooneteacher.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请，结果由 BaseActivity.onRequestPermissionsResult 转发回来
 */
public class MPermissionUtils {

    private static int mRequestCode = -1;
    private static OnPermissionListener mOnPermissionListener;

    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    /**
     * 已全部授权时直接回调 onPermissionGranted，否则向系统申请
     */
    public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                OnPermissionListener listener) {
        List<String> denied = getDeniedPermissions(activity, permissions);
        // Below API level M there are no runtime permission prompts, so the call counts as
        // granted; in that case, and when nothing is missing, the listener is not stored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || denied.isEmpty()) {
            if (listener != null) {
                listener.onPermissionGranted();
            }
            return;
        }
        mRequestCode = requestCode;
        mOnPermissionListener = listener;
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[denied.size()]), requestCode);
    }

    /**
     * 在 Activity 的 onRequestPermissionsResult 中调用
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results that carry another request code, or arrive with no pending listener, are
        // dropped, so results of unrelated requests do not fire this listener.
        if (mOnPermissionListener == null || requestCode != mRequestCode) {
            return;
        }
        OnPermissionListener listener = mOnPermissionListener;
        // Cleared before calling back, so the listener fires at most once and can start a new
        // request from inside its callback.
        mOnPermissionListener = null;
        mRequestCode = -1;
        // An empty result array, which the system delivers when a request is cancelled, counts as
        // denied; otherwise every entry must be granted.
        boolean granted = grantResults != null && grantResults.length > 0;
        if (grantResults != null) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        if (granted) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied();
        }
    }

    private static List<String> getDeniedPermissions(Context context, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * 权限被拒绝时提示，可跳转到应用设置页手动开启
     */
    public static void showTipsDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("提示信息")
                .setMessage("当前应用缺少必要权限，该功能暂时无法使用。如需使用，请点击【确定】按钮前往设置中心进行权限授权。")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startAppSettings(context);
                    }
                })
                .show();
    }

    /**
     * 打开本应用的设置页
     */
    private static void startAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        // Starting an Activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK;
        // without it, startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
