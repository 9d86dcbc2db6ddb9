/*
 * Static helpers that hand loading, info, error and success messages, and dismissal, straight to
 * SimpleHUD, so callers depend on this class rather than on SimpleHUD.
 */
package com.selvatro.onetooneteacher.utils.dialog_hud;

import android.content.Context;

public class DialogHudUtils {
    /**
     * Shortcut for the common case: a fixed default message, with cancel passed as false.
     */
    public static void showLoadingMessage(Context mContext) {
        SimpleHUD.showLoadingMessage(mContext, "加载中", false);
    }

    public static void showLoadingMessage(Context mContext, String msg, boolean cancel) {
        SimpleHUD.showLoadingMessage(mContext, msg, cancel);
    }

    public static void showInfoMessage(Context mContext, String msg) {
        SimpleHUD.showInfoMessage(mContext, msg);
    }

    public static void showErrorMessage(Context mContext, String msg) {
        SimpleHUD.showErrorMessage(mContext, msg);
    }

    public static void showSuccessMessage(Context mContext, String msg) {
        SimpleHUD.showSuccessMessage(mContext, msg);
    }

    public static void disMiss() {
        SimpleHUD.dismiss();
    }
}
